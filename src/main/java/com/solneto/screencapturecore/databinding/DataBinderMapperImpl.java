package com.solneto.screencapturecore.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solneto.screencapturecore.R;

/**
 * Makes the binding of a binding layout from its inflated root, as the data-binding compiler's
 * mapper does. Gives null for a layout that has no binding.
 */
public class DataBinderMapperImpl {
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.sc_fragment_record) {
            return new ScFragmentRecordBindingImpl(component, view);
        }
        return null;
    }
}
