/*
 * Concrete binding for sc_fragment_record that locates the layout's views once and stores them in
 * the superclass fields. A static table gives each view with an id a slot index. mapBindings walks
 * the inflated tree with that table and returns an array whose slot 0 is the root and whose slots
 * 1 to 23 hold the other views. The private constructor casts those slots into the superclass
 * constructor. The layout has no binding variables or observed fields, so the dirty-flag methods
 * only mark and clear one pending rebind, and executeBindings writes nothing to the views.
 */
package com.solneto.screencapturecore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solneto.screencapturecore.R;
import com.solneto.xbqcore.view.SegmentedGroup;

public class ScFragmentRecordBindingImpl extends ScFragmentRecordBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to array slot, which decides the bindings[] index the private constructor reads
     * for each view. For example, R.id.button_stop maps to 23, which feeds buttonStop.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * calls invalidateAll. Each access below holds the lock on this.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.ll_toggle_float_window, 3);
        sViewsWithIds.put(R.id.labelToggleFloatWindow, 4);
        sViewsWithIds.put(R.id.switchToggleFloatWindow, 5);
        sViewsWithIds.put(R.id.rl_record_button, 6);
        sViewsWithIds.put(R.id.sg_record_quality, 7);
        sViewsWithIds.put(R.id.rb_common_quality, 8);
        sViewsWithIds.put(R.id.rb_standard_quality, 9);
        sViewsWithIds.put(R.id.rb_high_quality, 10);
        sViewsWithIds.put(R.id.rb_super_quality, 11);
        sViewsWithIds.put(R.id.sg_screen_orientation, 12);
        sViewsWithIds.put(R.id.rb_record_vertical, 13);
        sViewsWithIds.put(R.id.rb_record_horizontal, 14);
        sViewsWithIds.put(R.id.rl_enable_voice, 15);
        sViewsWithIds.put(R.id.iv_enable_voice_icon, 16);
        sViewsWithIds.put(R.id.tv_enable_voice_desc, 17);
        sViewsWithIds.put(R.id.resolve_drawoverlay, 18);
        sViewsWithIds.put(R.id.btn_resolve_drawoverlay, 19);
        sViewsWithIds.put(R.id.v_recording_container, 20);
        sViewsWithIds.put(R.id.tv_recording_time, 21);
        sViewsWithIds.put(R.id.button_pause, 22);
        sViewsWithIds.put(R.id.button_stop, 23);
    }

    public ScFragmentRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 24 slots: the root at index 0 plus the 23 mapped views. sIncludes is null
        // because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ScFragmentRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, consistent
        // with onFieldChange always returning false.
        super(bindingComponent, root, 0, (Button) bindings[19], (Button) bindings[22], (Button) bindings[23], (ConstraintLayout) bindings[0], (View) bindings[1], (ImageView) bindings[16], (AppCompatTextView) bindings[4], (LinearLayout) bindings[3], (RadioButton) bindings[8], (RadioButton) bindings[10], (RadioButton) bindings[14], (RadioButton) bindings[13], (RadioButton) bindings[9], (RadioButton) bindings[11], (LinearLayout) bindings[18], (RelativeLayout) bindings[15], (RelativeLayout) bindings[6], (SegmentedGroup) bindings[7], (SegmentedGroup) bindings[12], (Switch) bindings[5], (Toolbar) bindings[2], (TextView) bindings[17], (TextView) bindings[21], (LinearLayout) bindings[20]);
        // Clears the root's tag, then setRootTag records this binding on root so the root view can
        // be traced back to this binding.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so the value is neither checked nor stored, and true is
        // returned for any id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Only resets the flags, since there are no binding expressions to evaluate.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
