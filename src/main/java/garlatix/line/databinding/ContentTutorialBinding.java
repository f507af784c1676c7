/*
 * Gives typed access to the content_tutorial layout, a NestedScrollView root holding one Button
 * found by R.id.button_line. inflate creates the tree, and bind resolves the button, throwing with
 * the id's resource name if it is absent.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class ContentTutorialBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonLine;

  /**
   * Only bind calls this, and only after the button lookup returned non-null, so both fields are
   * non-null on every instance.
   */
  private ContentTutorialBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonLine) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_line;
      Button buttonLine = (Button) rootView.findViewById(id);
      if (buttonLine == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if the layout's top view is of
      // another type.
      return new ContentTutorialBinding((NestedScrollView) rootView, buttonLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
