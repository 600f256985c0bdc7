package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding interface of the Android build tools' viewbinding artifact, which
 * the data binding runtime's ViewDataBinding implements and no registry serves.
 */
public interface ViewBinding {
    View getRoot();
}
