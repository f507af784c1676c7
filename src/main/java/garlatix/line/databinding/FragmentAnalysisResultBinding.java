/*
 * Binds the fragment_analysis_result layout, a LinearLayout root, to fourteen typed views: ten
 * MiniItemView items, a LineChartView, two LinearLayouts and a Button. The inflate overloads
 * create the tree and pass it to bind. bind resolves the fourteen ids one after another and either
 * hands all of them to the private constructor or throws a NullPointerException naming the first
 * id not found. Every field is final and non-null on any instance, since the constructor is only
 * reached after every lookup passed.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lecho.lib.hellocharts.view.LineChartView;

import garlatix.line.R;
import garlatix.line.components.MiniItemView;

public final class FragmentAnalysisResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten MiniItemView fields are found by id like plain views. bind casts each result to
   * MiniItemView, so an id placed on a different view type fails with ClassCastException.
   */
  @NonNull
  public final MiniItemView itemCallTimePerDay;

  @NonNull
  public final MiniItemView itemLineUseDays;

  @NonNull
  public final MiniItemView itemLineUseRate;

  @NonNull
  public final MiniItemView itemTalkBeginDate;

  @NonNull
  public final MiniItemView itemTalkCountPerDay;

  @NonNull
  public final MiniItemView itemTotalCallTime;

  @NonNull
  public final MiniItemView itemTotalDays;

  @NonNull
  public final MiniItemView itemTotalTalkCount;

  @NonNull
  public final MiniItemView itemWeekCallTime;

  @NonNull
  public final MiniItemView itemWeekTalkCount;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LineChartView lineChart;

  /**
   * Found by its own id through findViewById, separately from rootView, so it is whichever view
   * under the root carries R.id.root_layout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button wordButton;

  /**
   * Parameter order matches the field order and the order in which bind passes its locals. With
   * fourteen arguments, most of one type, a swapped pair would still compile and bind views to the
   * wrong fields.
   */
  private FragmentAnalysisResultBinding(@NonNull LinearLayout rootView,
      @NonNull MiniItemView itemCallTimePerDay, @NonNull MiniItemView itemLineUseDays,
      @NonNull MiniItemView itemLineUseRate, @NonNull MiniItemView itemTalkBeginDate,
      @NonNull MiniItemView itemTalkCountPerDay, @NonNull MiniItemView itemTotalCallTime,
      @NonNull MiniItemView itemTotalDays, @NonNull MiniItemView itemTotalTalkCount,
      @NonNull MiniItemView itemWeekCallTime, @NonNull MiniItemView itemWeekTalkCount,
      @NonNull LinearLayout layout, @NonNull LineChartView lineChart,
      @NonNull LinearLayout rootLayout, @NonNull Button wordButton) {
    this.rootView = rootView;
    this.itemCallTimePerDay = itemCallTimePerDay;
    this.itemLineUseDays = itemLineUseDays;
    this.itemLineUseRate = itemLineUseRate;
    this.itemTalkBeginDate = itemTalkBeginDate;
    this.itemTalkCountPerDay = itemTalkCountPerDay;
    this.itemTotalCallTime = itemTotalCallTime;
    this.itemTotalDays = itemTotalDays;
    this.itemTotalTalkCount = itemTotalTalkCount;
    this.itemWeekCallTime = itemWeekCallTime;
    this.itemWeekTalkCount = itemWeekTalkCount;
    this.layout = layout;
    this.lineChart = lineChart;
    this.rootLayout = rootLayout;
    this.wordButton = wordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is built unattached and, when
    // requested, added with addView, so bind always receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_analysis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysisResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.item_call_time_per_day;
      MiniItemView itemCallTimePerDay = (MiniItemView) rootView.findViewById(id);
      if (itemCallTimePerDay == null) {
        break missingId;
      }

      id = R.id.item_line_use_days;
      MiniItemView itemLineUseDays = (MiniItemView) rootView.findViewById(id);
      if (itemLineUseDays == null) {
        break missingId;
      }

      id = R.id.item_line_use_rate;
      MiniItemView itemLineUseRate = (MiniItemView) rootView.findViewById(id);
      if (itemLineUseRate == null) {
        break missingId;
      }

      id = R.id.item_talk_begin_date;
      MiniItemView itemTalkBeginDate = (MiniItemView) rootView.findViewById(id);
      if (itemTalkBeginDate == null) {
        break missingId;
      }

      id = R.id.item_talk_count_per_day;
      MiniItemView itemTalkCountPerDay = (MiniItemView) rootView.findViewById(id);
      if (itemTalkCountPerDay == null) {
        break missingId;
      }

      id = R.id.item_total_call_time;
      MiniItemView itemTotalCallTime = (MiniItemView) rootView.findViewById(id);
      if (itemTotalCallTime == null) {
        break missingId;
      }

      id = R.id.item_total_days;
      MiniItemView itemTotalDays = (MiniItemView) rootView.findViewById(id);
      if (itemTotalDays == null) {
        break missingId;
      }

      id = R.id.item_total_talk_count;
      MiniItemView itemTotalTalkCount = (MiniItemView) rootView.findViewById(id);
      if (itemTotalTalkCount == null) {
        break missingId;
      }

      id = R.id.item_week_call_time;
      MiniItemView itemWeekCallTime = (MiniItemView) rootView.findViewById(id);
      if (itemWeekCallTime == null) {
        break missingId;
      }

      id = R.id.item_week_talk_count;
      MiniItemView itemWeekTalkCount = (MiniItemView) rootView.findViewById(id);
      if (itemWeekTalkCount == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Example: if the layout lacks R.id.line_chart, the ten items and layout resolve, this
      // lookup returns null, and the thrown message names line_chart. root_layout and word_button
      // are then not checked at all.
      id = R.id.line_chart;
      LineChartView lineChart = (LineChartView) rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = (LinearLayout) rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.word_button;
      Button wordButton = (Button) rootView.findViewById(id);
      if (wordButton == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The cast to LinearLayout throws
      // ClassCastException if the layout's top view has another type.
      return new FragmentAnalysisResultBinding((LinearLayout) rootView, itemCallTimePerDay,
          itemLineUseDays, itemLineUseRate, itemTalkBeginDate, itemTalkCountPerDay,
          itemTotalCallTime, itemTotalDays, itemTotalTalkCount, itemWeekCallTime, itemWeekTalkCount,
          layout, lineChart, rootLayout, wordButton);
    }
    // id still holds the value set just before the failed lookup, so getResourceName resolves the
    // name of the missing view, not the last one found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
