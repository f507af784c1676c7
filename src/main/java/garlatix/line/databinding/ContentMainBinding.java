/*
 * Binds the content_main layout, whose root is a RelativeLayout, to typed fields for an ad
 * container, a button, a LinearLayout and a RecyclerView. bind looks up the four child ids in
 * order and throws a NullPointerException naming the first one it cannot find. The root itself
 * needs no lookup. getRoot and the contentMain field return the same RelativeLayout.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Button buttonLine;

  /**
   * Holds the root view itself, not a child: bind assigns the cast root here, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final LinearLayout noRoomNofitication;

  @NonNull
  public final RecyclerView recyclerView;

  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull Button buttonLine,
      @NonNull RelativeLayout contentMain, @NonNull LinearLayout noRoomNofitication,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.buttonLine = buttonLine;
    this.contentMain = contentMain;
    this.noRoomNofitication = noRoomNofitication;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = (FrameLayout) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.button_line;
      Button buttonLine = (Button) rootView.findViewById(id);
      if (buttonLine == null) {
        break missingId;
      }

      // This view needs no findViewById or null check because the root is reused. id still holds
      // R.id.button_line at this point, which has no effect since nothing here can leave the
      // block.
      RelativeLayout contentMain = (RelativeLayout) rootView;

      id = R.id.no_room_nofitication;
      LinearLayout noRoomNofitication = (LinearLayout) rootView.findViewById(id);
      if (noRoomNofitication == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all four child ids resolved, and the
      // root is cast to RelativeLayout a second time for the rootView field.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ContentMainBinding((RelativeLayout) rootView, adViewContainer, buttonLine,
          contentMain, noRoomNofitication, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
