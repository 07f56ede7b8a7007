/*
 * Opens a screen-capture permission prompt, keeps the granted MediaProjection in RecordInstance,
 * and then starts a recording or a capture depending on the type extra. The companion functions
 * launch it, one through a PendingIntent and one directly. onCreate asks for permission at once,
 * and onActivityResult asks again after a denial or a null projection, so the prompt repeats until
 * the user grants it. The activity finishes itself before handing off, and below Lollipop it only
 * logs and finishes.
 */
package com.solneto.screencapturecore.record

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.solneto.screencapturecore.R
import com.solneto.xbqcore.utils.LogUtils

import java.io.File

class StartRecordActivity : AppCompatActivity() {
    companion object {
        val ARG_TYPE = "type"
        /**
         * Values for ARG_TYPE; a missing extra is treated as ARG_TYPE_RECORD.
         */
        val ARG_TYPE_RECORD = 100
        val ARG_TYPE_CAPTURE = 200
        /**
         * NEW_TASK is needed because the context may not be an activity; MULTIPLE_TASK is added
         * only on the record path.
         */
        fun startRecord(context: Context) {
            val intent = Intent(context, StartRecordActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            intent.putExtra(ARG_TYPE, ARG_TYPE_RECORD)
            PendingIntent.getActivity(
                context,
                0,
                intent,
                0
            ).send()
        }

        /**
         * Starts the activity directly rather than through a PendingIntent and does not add
         * MULTIPLE_TASK.
         */
        fun startCapture(context: Context) {
            val intent = Intent(context, StartRecordActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(ARG_TYPE, ARG_TYPE_CAPTURE)
            context.startActivity(intent)
        }
    }

    /**
     * Request code for the permission prompt; it only shares the value 100 with ARG_TYPE_RECORD.
     */
    private val REQUEST_CODE_SCREENSHOT = 100
    val mMediaProjectionManager by lazy {
        getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }
    /**
     * Read lazily from the launching intent; a value other than 100 or 200 means neither action
     * runs after permission is granted.
     */
    val type by lazy { intent.getIntExtra(ARG_TYPE, ARG_TYPE_RECORD) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_record)
        setWindowTransparentWithNavigationColor(resources.getColor(R.color.navigation_bar_color))
        requestMediaProjection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SCREENSHOT) {
            // A cancelled or refused prompt opens the prompt again instead of finishing, so the
            // activity stays until permission is granted.
            if (resultCode != Activity.RESULT_OK || data == null) {
                requestMediaProjection()
                return
            } else {
                LogUtils.i("user agree the application to capture screen")
                val mediaProjection: MediaProjection? =
                    mMediaProjectionManager.getMediaProjection(resultCode, data)
                // A null projection is handled the same way as a refusal.
                if (mediaProjection == null) {
                    requestMediaProjection()
                    return
                }
                // Stored before doRecord() or doCapture() so RecordInstance already holds it when
                // it starts.
                RecordInstance.mediaProjection = mediaProjection
                if (type == ARG_TYPE_RECORD) {
                    doRecord()
                } else if (type == ARG_TYPE_CAPTURE) {
                    doCapture()
                }
            }
        }
        // Called for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun doCapture() {
        finish()
        // The 300 argument is passed to RecordInstance unchanged.
        RecordInstance.capture(300)
    }

    private fun doRecord() {
        finish()
        RecordInstance.startRecorder()
    }

    fun requestMediaProjection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(
                mMediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_CODE_SCREENSHOT
            )
        } else {
            LogUtils.e("版本过低,无法录屏")
            finish()
        }
    }

    /**
     * Opens the file with ACTION_VIEW as "video/avc" and quietly does nothing when no app can
     * handle it.
     */
    private fun viewResult(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setDataAndType(Uri.fromFile(file), "video/avc")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return
        }
    }


    fun setWindowTransparentWithNavigationColor(
        /** 底部导航栏颜色 */
        bottomNavigationColor: Int
    ) {
        // On Lollipop and above, content is laid out under a transparent status bar with light
        // status icons, and the navigation bar takes the given color. KitKat only gets a
        // translucent status bar, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                // 沉浸到通知栏
                clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // 设置 透明度
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = bottomNavigationColor
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
