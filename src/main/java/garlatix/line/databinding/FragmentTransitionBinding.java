/*
 * Binds the fragment_transition layout, a LinearLayout root, to a ColumnChartView, two
 * LinearLayouts and a TextView. The inflate overloads create the tree and pass it to bind. bind
 * checks chart_month, layout, scrollview_inner and yearly_talk_count in that order and throws a
 * NullPointerException naming the first id it does not find. Only bind creates instances, so every
 * field is non-null.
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

import lecho.lib.hellocharts.view.ColumnChartView;

import garlatix.line.R;

public final class FragmentTransitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The column chart view from the chart library. bind casts the found view, so the id must sit on
   * a ColumnChartView.
   */
  @NonNull
  public final ColumnChartView chartMonth;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout scrollviewInner;

  @NonNull
  public final TextView yearlyTalkCount;

  private FragmentTransitionBinding(@NonNull LinearLayout rootView,
      @NonNull ColumnChartView chartMonth, @NonNull LinearLayout layout,
      @NonNull LinearLayout scrollviewInner, @NonNull TextView yearlyTalkCount) {
    this.rootView = rootView;
    this.chartMonth = chartMonth;
    this.layout = layout;
    this.scrollviewInner = scrollviewInner;
    this.yearlyTalkCount = yearlyTalkCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chart_month;
      ColumnChartView chartMonth = (ColumnChartView) rootView.findViewById(id);
      if (chartMonth == null) {
        break missingId;
      }

      // R.id.layout is the same constant the ranking and analysis layouts use. findViewById only
      // searches this root's tree, so the result belongs to this layout.
      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollview_inner;
      LinearLayout scrollviewInner = (LinearLayout) rootView.findViewById(id);
      if (scrollviewInner == null) {
        break missingId;
      }

      id = R.id.yearly_talk_count;
      TextView yearlyTalkCount = (TextView) rootView.findViewById(id);
      if (yearlyTalkCount == null) {
        break missingId;
      }

      return new FragmentTransitionBinding((LinearLayout) rootView, chartMonth, layout,
          scrollviewInner, yearlyTalkCount);
    }
    // Example: if scrollview_inner is missing, id holds R.id.scrollview_inner when the block is
    // left. The message names it, and yearly_talk_count goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
