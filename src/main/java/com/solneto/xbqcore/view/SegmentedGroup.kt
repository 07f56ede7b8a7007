package com.solneto.xbqcore.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A row of radio buttons of which one is checked.
 */
class SegmentedGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs)
