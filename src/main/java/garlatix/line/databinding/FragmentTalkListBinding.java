/*
 * Binds the fragment_talk_list layout, a RelativeLayout root containing a ListView. bind reuses
 * the root as activityTalkList without a lookup. It finds the ListView by R.id.listview and throws
 * a NullPointerException naming that id if it is missing.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class FragmentTalkListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot, since bind assigns the cast root view to it.
   */
  @NonNull
  public final RelativeLayout activityTalkList;

  @NonNull
  public final ListView listview;

  private FragmentTalkListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTalkList, @NonNull ListView listview) {
    this.rootView = rootView;
    this.activityTalkList = activityTalkList;
    this.listview = listview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_talk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is not yet assigned here. Java allows this because no break comes before the listview
      // lookup, so the only path to the throw sets id first.
      RelativeLayout activityTalkList = (RelativeLayout) rootView;

      id = R.id.listview;
      ListView listview = (ListView) rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // The rootView and activityTalkList arguments are the same RelativeLayout.
      return new FragmentTalkListBinding((RelativeLayout) rootView, activityTalkList, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
