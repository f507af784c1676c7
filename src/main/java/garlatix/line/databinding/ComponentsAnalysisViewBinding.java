/*
 * Holds typed references to the eight views of the components_analysis_view layout, whose root is
 * a CardView, so callers read fields instead of searching by id. Both inflate overloads create the
 * view tree and hand it to bind. bind looks up every id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. The fields are final and set once by
 * the private constructor, so a holder always points at the views of one tree.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import lecho.lib.hellocharts.view.PieChartView;

import garlatix.line.R;

public final class ComponentsAnalysisViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PieChartView chart;

  @NonNull
  public final RelativeLayout chartSection;

  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatTextView readmore;

  @NonNull
  public final LinearLayout rows;

  private ComponentsAnalysisViewBinding(@NonNull CardView rootView, @NonNull PieChartView chart,
      @NonNull RelativeLayout chartSection, @NonNull AppCompatTextView delete,
      @NonNull FrameLayout divider, @NonNull LinearLayout main, @NonNull TextView name,
      @NonNull AppCompatTextView readmore, @NonNull LinearLayout rows) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartSection = chartSection;
    this.delete = delete;
    this.divider = divider;
    this.main = main;
    this.name = name;
    this.readmore = readmore;
    this.rows = rows;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsAnalysisViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentsAnalysisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and any attach happens below as a separate addView.
    View root = inflater.inflate(R.layout.components_analysis_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsAnalysisViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chart;
      // findViewById searches the root and its descendants. The cast fails with ClassCastException
      // if the id belongs to a view of another type.
      PieChartView chart = (PieChartView) rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_section;
      RelativeLayout chartSection = (RelativeLayout) rootView.findViewById(id);
      if (chartSection == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatTextView delete = (AppCompatTextView) rootView.findViewById(id);
      if (delete == null) {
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

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.readmore;
      AppCompatTextView readmore = (AppCompatTextView) rootView.findViewById(id);
      if (readmore == null) {
        break missingId;
      }

      id = R.id.rows;
      LinearLayout rows = (LinearLayout) rootView.findViewById(id);
      if (rows == null) {
        break missingId;
      }

      return new ComponentsAnalysisViewBinding((CardView) rootView, chart, chartSection, delete,
          divider, main, name, readmore, rows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
