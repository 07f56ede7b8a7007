/*
 * Declares the typed view holder for the sc_fragment_record layout. Each public final field
 * references one view of that layout and is filled once by the constructor. Callers get an
 * instance in one of two ways: the inflate overloads build a new view tree, while bind attaches to
 * a view that is already inflated. Both routes end in ViewDataBinding, which creates the concrete
 * subclass, and the result is cast back to this type. The overloads without a component argument
 * forward to their component-taking twins with DataBindingUtil.getDefaultComponent(), so each pair
 * differs only in which binding component is supplied.
 */
package com.solneto.screencapturecore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.screencapturecore.R;
import com.solneto.xbqcore.view.SegmentedGroup;

/**
 * Abstract, so a subclass must locate each view in the inflated tree and hand the references to
 * the constructor.
 */
public abstract class ScFragmentRecordBinding extends ViewDataBinding {
    public final Button btnResolveDrawoverlay;
    public final Button buttonPause;
    public final Button buttonStop;
    public final ConstraintLayout container;
    public final View header;
    public final ImageView ivEnableVoiceIcon;
    public final AppCompatTextView labelToggleFloatWindow;
    public final LinearLayout llToggleFloatWindow;
    public final RadioButton rbCommonQuality;
    public final RadioButton rbHighQuality;
    public final RadioButton rbRecordHorizontal;
    public final RadioButton rbRecordVertical;
    public final RadioButton rbStandardQuality;
    public final RadioButton rbSuperQuality;
    public final LinearLayout resolveDrawoverlay;
    public final RelativeLayout rlEnableVoice;
    public final RelativeLayout rlRecordButton;
    public final SegmentedGroup sgRecordQuality;
    public final SegmentedGroup sgScreenOrientation;
    public final Switch switchToggleFloatWindow;
    public final Toolbar titlebar;
    public final TextView tvEnableVoiceDesc;
    public final TextView tvRecordingTime;
    public final LinearLayout vRecordingContainer;

    /**
     * Views are matched to fields by position, so a subclass must pass them in exactly this
     * sequence. Otherwise a view lands in the wrong field, or a cast fails in the subclass before
     * this call. _localFieldCount tells ViewDataBinding how many observable fields this binding
     * listens to.
     */
    protected ScFragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnResolveDrawoverlay, Button buttonPause, Button buttonStop, ConstraintLayout container, View header, ImageView ivEnableVoiceIcon, AppCompatTextView labelToggleFloatWindow, LinearLayout llToggleFloatWindow, RadioButton rbCommonQuality, RadioButton rbHighQuality, RadioButton rbRecordHorizontal, RadioButton rbRecordVertical, RadioButton rbStandardQuality, RadioButton rbSuperQuality, LinearLayout resolveDrawoverlay, RelativeLayout rlEnableVoice, RelativeLayout rlRecordButton, SegmentedGroup sgRecordQuality, SegmentedGroup sgScreenOrientation, Switch switchToggleFloatWindow, Toolbar titlebar, TextView tvEnableVoiceDesc, TextView tvRecordingTime, LinearLayout vRecordingContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnResolveDrawoverlay = btnResolveDrawoverlay;
        this.buttonPause = buttonPause;
        this.buttonStop = buttonStop;
        this.container = container;
        this.header = header;
        this.ivEnableVoiceIcon = ivEnableVoiceIcon;
        this.labelToggleFloatWindow = labelToggleFloatWindow;
        this.llToggleFloatWindow = llToggleFloatWindow;
        this.rbCommonQuality = rbCommonQuality;
        this.rbHighQuality = rbHighQuality;
        this.rbRecordHorizontal = rbRecordHorizontal;
        this.rbRecordVertical = rbRecordVertical;
        this.rbStandardQuality = rbStandardQuality;
        this.rbSuperQuality = rbSuperQuality;
        this.resolveDrawoverlay = resolveDrawoverlay;
        this.rlEnableVoice = rlEnableVoice;
        this.rlRecordButton = rlRecordButton;
        this.sgRecordQuality = sgRecordQuality;
        this.sgScreenOrientation = sgScreenOrientation;
        this.switchToggleFloatWindow = switchToggleFloatWindow;
        this.titlebar = titlebar;
        this.tvEnableVoiceDesc = tvEnableVoiceDesc;
        this.tvRecordingTime = tvRecordingTime;
        this.vRecordingContainer = vRecordingContainer;
    }

    /**
     * When attachToRoot is true, LayoutInflater adds the new hierarchy to root. When it is false,
     * root only supplies layout parameters for the new root view.
     */
    public static ScFragmentRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScFragmentRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on inflateInternal creating the binding class mapped to
        // R.layout.sc_fragment_record.
        return (ScFragmentRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sc_fragment_record, root, attachToRoot, component);
    }

    /**
     * Inflates a detached hierarchy, so the caller must add the binding's root view to a parent
     * itself.
     */
    public static ScFragmentRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScFragmentRecordBinding inflate(LayoutInflater inflater, Object component) {
        // The null parent and false attachToRoot mean no parent layout parameters are applied to
        // the root view.
        return (ScFragmentRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sc_fragment_record, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from sc_fragment_record instead of inflating a new
     * one.
     */
    public static ScFragmentRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScFragmentRecordBinding bind(View view, Object component) {
        // The layout id is passed so ViewDataBinding can match the view to the binding class for
        // that layout.
        return (ScFragmentRecordBinding) bind(component, view, R.layout.sc_fragment_record);
    }
}
