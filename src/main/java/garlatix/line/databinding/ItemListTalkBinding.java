/*
 * Gives typed access to the views of the item_list_talk layout, whose RelativeLayout root contains
 * two LinearLayouts and six TextViews in paired "other" and "you" sets. inflate creates the
 * layout, and bind resolves all eight children by id in a fixed order. The private constructor
 * stores them in final fields, so a holder can only be obtained fully populated.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class ItemListTalkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentOther;

  @NonNull
  public final TextView contentYou;

  @NonNull
  public final TextView dateOther;

  @NonNull
  public final TextView dateYou;

  @NonNull
  public final LinearLayout layoutOther;

  @NonNull
  public final LinearLayout layoutYou;

  @NonNull
  public final TextView nameOther;

  @NonNull
  public final TextView nameYou;

  private ItemListTalkBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentOther,
      @NonNull TextView contentYou, @NonNull TextView dateOther, @NonNull TextView dateYou,
      @NonNull LinearLayout layoutOther, @NonNull LinearLayout layoutYou,
      @NonNull TextView nameOther, @NonNull TextView nameYou) {
    this.rootView = rootView;
    this.contentOther = contentOther;
    this.contentYou = contentYou;
    this.dateOther = dateOther;
    this.dateYou = dateYou;
    this.layoutOther = layoutOther;
    this.layoutYou = layoutYou;
    this.nameOther = nameOther;
    this.nameYou = nameYou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the caller is
    // responsible for placing getRoot() into a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id at the failing view;
    // for a layout lacking name_you, the first seven checks pass and id ends as R.id.name_you.
    missingId: {
      id = R.id.content_other;
      TextView contentOther = rootView.findViewById(id);
      if (contentOther == null) {
        break missingId;
      }

      id = R.id.content_you;
      TextView contentYou = rootView.findViewById(id);
      if (contentYou == null) {
        break missingId;
      }

      id = R.id.date_other;
      TextView dateOther = rootView.findViewById(id);
      if (dateOther == null) {
        break missingId;
      }

      id = R.id.date_you;
      TextView dateYou = rootView.findViewById(id);
      if (dateYou == null) {
        break missingId;
      }

      id = R.id.layout_other;
      LinearLayout layoutOther = rootView.findViewById(id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layout_you;
      LinearLayout layoutYou = rootView.findViewById(id);
      if (layoutYou == null) {
        break missingId;
      }

      id = R.id.name_other;
      TextView nameOther = rootView.findViewById(id);
      if (nameOther == null) {
        break missingId;
      }

      id = R.id.name_you;
      TextView nameYou = rootView.findViewById(id);
      if (nameYou == null) {
        break missingId;
      }

      // Every lookup above has succeeded by this point, so no argument passed to the constructor
      // is null, and the root itself must be a RelativeLayout for the cast to hold.
      return new ItemListTalkBinding((RelativeLayout) rootView, contentOther, contentYou, dateOther,
          dateYou, layoutOther, layoutYou, nameOther, nameYou);
    }
    // Only reached through a break; the resource name, in package:type/entry form, makes the
    // exception say which view is missing rather than print a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
