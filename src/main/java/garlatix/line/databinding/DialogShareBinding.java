/*
 * Holds the three TextViews of the dialog_share layout, a LinearLayout root, as typed final
 * fields. inflate produces the tree and delegates to bind. bind checks content, share_line and
 * share_other in that order and stops at the first missing one with a NullPointerException
 * carrying its resource name.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same R.id.content constant as the mini item layout. The lookup is scoped to this
   * root's tree, so the two do not clash.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView shareLine;

  @NonNull
  public final TextView shareOther;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView shareLine, @NonNull TextView shareOther) {
    this.rootView = rootView;
    this.content = content;
    this.shareLine = shareLine;
    this.shareOther = shareOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.share_line;
      TextView shareLine = (TextView) rootView.findViewById(id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.share_other;
      TextView shareOther = (TextView) rootView.findViewById(id);
      if (shareOther == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is cast to LinearLayout for the
      // private field.
      return new DialogShareBinding((LinearLayout) rootView, content, shareLine, shareOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
