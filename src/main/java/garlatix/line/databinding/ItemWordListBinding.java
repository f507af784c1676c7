/*
 * Gives typed access to the three TextViews of the item_word_list layout under a LinearLayout
 * root, built by inflate and checked by bind before the holder is created.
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

public final class ItemWordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreIcon;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textCount;

  private ItemWordListBinding(@NonNull LinearLayout rootView, @NonNull TextView moreIcon,
      @NonNull TextView textContent, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.textContent = textContent;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_word_list, parent, false);
    if (attachToParent) {
      // Adding the view here, rather than letting the inflater attach it, keeps the inflated root
      // as the value handed to bind instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order more_icon, text_content, text_count and stop at the first null, so
    // only one missing id is reported even if several are absent.
    missingId: {
      id = R.id.more_icon;
      TextView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      // The views found are descendants of rootView, or rootView itself, since findViewById also
      // checks the view it is called on.
      return new ItemWordListBinding((LinearLayout) rootView, moreIcon, textContent, textCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
