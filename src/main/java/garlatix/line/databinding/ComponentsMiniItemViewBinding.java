/*
 * Wraps the components_mini_item_view layout, a CardView root with four views inside, into an
 * object with typed final fields. inflate builds the tree and passes it to bind. bind checks
 * content, divider, main and title in that order and throws for the first one that is absent. Only
 * bind calls the private constructor.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class ComponentsMiniItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  private ComponentsMiniItemViewBinding(@NonNull CardView rootView, @NonNull TextView content,
      @NonNull FrameLayout divider, @NonNull LinearLayout main, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.main = main;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsMiniItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentsMiniItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are split: the parent only shapes the root's layout params here,
    // and addView below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.components_mini_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsMiniItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      // The lookup order decides which id the error reports. If both content and title are
      // missing, the message names content, because the block is left at the first null.
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = (FrameLayout) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = (LinearLayout) rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ComponentsMiniItemViewBinding((CardView) rootView, content, divider, main, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text ends
    // in something like id/title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
