/*
 * Gives typed access to the views of the item_list_room layout, a FrameLayout root holding one
 * ImageView and four TextViews. Both inflate overloads build the layout and pass its root to bind.
 * bind resolves every child by id and either returns a holder whose fields are set once and never
 * change, or throws naming the first id it could not find.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class ItemListRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView roomDate;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomTalkCount;

  @NonNull
  public final TextView thisDayButton;

  private ItemListRoomBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView roomDate, @NonNull TextView roomName, @NonNull TextView roomTalkCount,
      @NonNull TextView thisDayButton) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.roomDate = roomDate;
    this.roomName = roomName;
    this.roomTalkCount = roomTalkCount;
    this.thisDayButton = thisDayButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create LayoutParams from, so the root's
    // layout_width and layout_height attributes are not applied until the view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only to build matching LayoutParams, and attachment happens
    // through addView below, so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.room_date;
      TextView roomDate = rootView.findViewById(id);
      if (roomDate == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_talk_count;
      TextView roomTalkCount = rootView.findViewById(id);
      if (roomTalkCount == null) {
        break missingId;
      }

      id = R.id.this_day_button;
      TextView thisDayButton = rootView.findViewById(id);
      if (thisDayButton == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ItemListRoomBinding((FrameLayout) rootView, arrow, roomDate, roomName,
          roomTalkCount, thisDayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
