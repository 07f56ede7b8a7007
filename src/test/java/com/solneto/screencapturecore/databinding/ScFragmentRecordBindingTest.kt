package com.solneto.screencapturecore.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.view.ContextThemeWrapper

import com.solneto.screencapturecore.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScFragmentRecordBindingTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    )

    @Test
    fun inflateGivesTheLayoutsViews() {
        val binding = ScFragmentRecordBinding.inflate(inflater)
        assertNull(binding.container.parent)
        assertSame(binding, binding.container.tag)
        assertSame(binding.container.findViewById(R.id.button_stop), binding.buttonStop)
        assertSame(binding.sgRecordQuality, binding.rbSuperQuality.parent)
        assertEquals("1080p", binding.rbSuperQuality.text)
        assertFalse(binding.hasPendingBindings())

        binding.rbCommonQuality.isChecked = true
        binding.rbHighQuality.isChecked = true
        assertFalse(binding.rbCommonQuality.isChecked)
        assertEquals(R.id.rb_high_quality, binding.sgRecordQuality.checkedRadioButtonId)
    }

    @Test
    fun bindAndAttachedInflateMapTheSameIds() {
        val parent = FrameLayout(inflater.context)
        val attached = ScFragmentRecordBinding.inflate(inflater, parent, true)
        assertSame(parent, attached.container.parent)

        val bound = ScFragmentRecordBinding.bind(inflater.inflate(R.layout.sc_fragment_record, null))
        assertTrue(bound is ScFragmentRecordBindingImpl)
        assertSame(bound.rlEnableVoice, bound.tvEnableVoiceDesc.parent)
        assertSame(bound.vRecordingContainer, bound.buttonPause.parent)
        assertSame(bound, bound.container.tag)
    }
}
