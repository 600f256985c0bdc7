package com.belveria.dbg.common.base;

import android.support.v4.app.DialogFragment;

/**
 * 基类DialogFragment
 */
public class BaseDialogFragment extends DialogFragment {
}
