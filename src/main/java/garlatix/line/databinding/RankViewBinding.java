/*
 * Gives typed access to sixteen views of the rank_view layout under a CardView root: a button, an
 * image, a divider frame, a LinearLayout, a progress bar, a read-more text and ten TextViews. Nine
 * of those TextViews form three numbered rows of rank, main and sub text. inflate builds the
 * layout, and bind looks each view up by id in declaration order. bind returns a holder only when
 * all sixteen are present, and otherwise throws with the name of the first missing one.
 */
package garlatix.line.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import garlatix.line.R;

public final class RankViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView readmore;

  @NonNull
  public final TextView textMain1;

  @NonNull
  public final TextView textMain2;

  @NonNull
  public final TextView textMain3;

  @NonNull
  public final TextView textRank1;

  @NonNull
  public final TextView textRank2;

  @NonNull
  public final TextView textRank3;

  @NonNull
  public final TextView textSub1;

  @NonNull
  public final TextView textSub2;

  @NonNull
  public final TextView textSub3;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the same order as the lookups in bind, and each is stored in a final public
   * field, so callers read the views directly instead of searching again.
   */
  private RankViewBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull ImageView crown, @NonNull FrameLayout divider, @NonNull LinearLayout main,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView readmore,
      @NonNull TextView textMain1, @NonNull TextView textMain2, @NonNull TextView textMain3,
      @NonNull TextView textRank1, @NonNull TextView textRank2, @NonNull TextView textRank3,
      @NonNull TextView textSub1, @NonNull TextView textSub2, @NonNull TextView textSub3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.crown = crown;
    this.divider = divider;
    this.main = main;
    this.progress = progress;
    this.readmore = readmore;
    this.textMain1 = textMain1;
    this.textMain2 = textMain2;
    this.textMain3 = textMain3;
    this.textRank1 = textRank1;
    this.textRank2 = textRank2;
    this.textRank3 = textRank3;
    this.textSub1 = textSub1;
    this.textSub2 = textSub2;
    this.textSub3 = textSub3;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rank_view, parent, false);
    if (attachToParent) {
      // When attaching, the card is added as the last child of parent, keeping the LayoutParams
      // produced during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Sixteen lookups share one id variable, and whichever check fails first decides the message,
    // so a layout missing both crown and title reports only crown.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.readmore;
      // findViewById takes its return type from this variable, so a view with this id that is not
      // an AppCompatTextView fails with ClassCastException instead of returning null.
      AppCompatTextView readmore = rootView.findViewById(id);
      if (readmore == null) {
        break missingId;
      }

      id = R.id.text_main_1;
      TextView textMain1 = rootView.findViewById(id);
      if (textMain1 == null) {
        break missingId;
      }

      id = R.id.text_main_2;
      TextView textMain2 = rootView.findViewById(id);
      if (textMain2 == null) {
        break missingId;
      }

      id = R.id.text_main_3;
      TextView textMain3 = rootView.findViewById(id);
      if (textMain3 == null) {
        break missingId;
      }

      id = R.id.text_rank_1;
      TextView textRank1 = rootView.findViewById(id);
      if (textRank1 == null) {
        break missingId;
      }

      id = R.id.text_rank_2;
      TextView textRank2 = rootView.findViewById(id);
      if (textRank2 == null) {
        break missingId;
      }

      id = R.id.text_rank_3;
      TextView textRank3 = rootView.findViewById(id);
      if (textRank3 == null) {
        break missingId;
      }

      id = R.id.text_sub_1;
      TextView textSub1 = rootView.findViewById(id);
      if (textSub1 == null) {
        break missingId;
      }

      id = R.id.text_sub_2;
      TextView textSub2 = rootView.findViewById(id);
      if (textSub2 == null) {
        break missingId;
      }

      id = R.id.text_sub_3;
      TextView textSub3 = rootView.findViewById(id);
      if (textSub3 == null) {
        break missingId;
      }

      // title is checked last, so its absence is reported only after every other view has been
      // found.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reaching this return proves all sixteen lookups succeeded; the root is cast to CardView,
      // which the layout root must be.
      return new RankViewBinding((CardView) rootView, button, crown, divider, main, progress,
          readmore, textMain1, textMain2, textMain3, textRank1, textRank2, textRank3, textSub1,
          textSub2, textSub3, title);
    }
    // Turning the id into its resource name gives a message naming the missing view, for example
    // one ending in id/title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
