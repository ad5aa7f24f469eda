/*
 * Feeds an Android list from one ArrayList, with the row layout picked once by the kind given to
 * the constructor. Kinds 0 and 1 bind SessionSummary items (date, weight, unit and count) into
 * exercise_dates_row or workout_dates_row. Each of those rows keeps a RowViewHolder in the view's
 * tag, so a recycled row skips the findViewById lookups. Any other kind inflates terms_privacy_row
 * and shows the item as text. getView casts the shared optional field by kind, so what the
 * constructor stores there must match the branch that reads it.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import util.AppUtils;

public final class MultiTypeListAdapter extends BaseAdapter {
  public final int kind;
  /**
   * Assigned directly from the caller, not copied, so later changes to the caller's list appear on
   * the next getCount or getView once the adapter is notified.
   */
  public final ArrayList items;
  public final LayoutInflater inflater;
  // A Context for kinds 0 and 1, a Typeface for kind 2.
  public final Object optional;

  // Kind 0: exercise dates rows, kind 1: workout dates rows, kind 2: generic text rows.
  public MultiTypeListAdapter(Context context, ArrayList dataItems, int kind) {
    this.kind = kind;
    // Only kind 2 stores a Typeface. Every other kind stores the Context, so a kind above 2 would
    // reach getView's default branch with a Context and fail the Typeface cast; kind must be 0, 1
    // or 2.
    if (kind == 2) {
      items = dataItems;
      inflater = (LayoutInflater) context.
          getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      optional = AppUtils.getBodyTypeface(context);
    } else {
      optional = context;
      items = dataItems;
      inflater = (LayoutInflater) context.
          getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
  }

  @Override
  public final int getCount() {
    // Every kind returns the list size, so the switch never changes the result.
    int viewType = kind;
    switch (viewType) {
      case 0:
        return items.size();
      case 1:
        return items.size();
      default:
        return items.size();
    }
  }

  @Override
  public final Object getItem(int position) {
    int viewType = kind;
    switch (viewType) {
      case 0:
        return items.get(position);
      case 1:
        return items.get(position);
      default:
        return items.get(position);
    }
  }

  @Override
  public final long getItemId(int position) {
    // Ids are the row position for every kind, so an item's id changes when items are inserted or
    // removed above it.
    switch (kind) {
      case 0:
        return position;
      case 1:
        return position;
      default:
        return position;
    }
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {
    View view;
    RowViewHolder sessionRowHolder;
    int viewType = kind;
    Object data = items;
    Object context = optional;
    LayoutInflater inflater = this.inflater;
    switch (viewType) {
      case 0:
        // Kind 0
        // Define the view.
        RowViewHolder cachedHolder;
        // A null convertView means no recycled row is available: the layout is inflated, its views
        // are looked up once and the holder is stored as the tag.
        if (convertView == null) {
          cachedHolder = new RowViewHolder();
          view = inflater.inflate(R.layout.exercise_dates_row, parent, false);
          cachedHolder.titleText = view.findViewById(R.id.tvDate);
          cachedHolder.subtitleText = view.findViewById(R.id.tvWeight);
          cachedHolder.detailText = view.findViewById(R.id.tvUnit);
          cachedHolder.footerText = view.findViewById(R.id.tvTotalWorkouts);
          cachedHolder.rowView = view.findViewById(R.id.divider);
          view.setTag(cachedHolder);
        } else {
          view = convertView;
          // The tag is a RowViewHolder with these fields because one adapter instance only ever
          // has one kind, so recycled rows come from this same layout.
          cachedHolder = (RowViewHolder) convertView.getTag();
        }
        Context currentContext = (Context) context;
        // Typefaces are set on every bind, not only at inflation, so recycled rows get them too;
        // the title keeps the typeface from its layout.
        cachedHolder.subtitleText.setTypeface(AppUtils.getTypeface(currentContext));
        cachedHolder.detailText.setTypeface(AppUtils.getTypeface(currentContext));
        cachedHolder.footerText.setTypeface(AppUtils.getTypeface(currentContext));
        // Kind 0 items must be SessionSummary, or this cast throws ClassCastException.
        SessionSummary sessionWeightsToDate = (SessionSummary) ((ArrayList) data).get(position);
        cachedHolder.titleText.setText(sessionWeightsToDate.date);
        // Double.toString prints the raw value, e.g. 80.0, or 1.0E7 for ten million, with no
        // rounding or grouping.
        cachedHolder.subtitleText.setText(Double.toString(sessionWeightsToDate.weight));
        cachedHolder.detailText.setText(AppUtils.getWeightUnit(currentContext));
        int sessionTotal = sessionWeightsToDate.sessionCount;
        // Only counts above 1 take the plural, e.g. 3 gives "3 WORKOUTS" while 1 and 0 both give
        // the singular form.
        if (sessionTotal > 1) {
          cachedHolder.footerText.setText(Integer.toString(sessionTotal) + " WORKOUTS");
        } else {
          cachedHolder.footerText.setText(Integer.toString(sessionTotal) + " WORKOUT");
        }
        // The last row hides its divider; both branches are set
        // because a recycled view may come from the last position.
        if (position == ((ArrayList) data).size() - 1) {
          cachedHolder.rowView.setVisibility(View.INVISIBLE);
        } else {
          cachedHolder.rowView.setVisibility(View.VISIBLE);
        }
        break;
      case 1:
        // Kind 1
        // Define the view
        if (convertView == null) {
          sessionRowHolder = new RowViewHolder();
          view = inflater.inflate(R.layout.workout_dates_row, parent, false);
          sessionRowHolder.titleText = view.findViewById(R.id.tvDate);
          sessionRowHolder.subtitleText = view.findViewById(R.id.tvWeight);
          sessionRowHolder.detailText = view.findViewById(R.id.tvUnit);
          sessionRowHolder.footerText = view.findViewById(R.id.tvTotalWorkouts);
          sessionRowHolder.rowView = view.findViewById(R.id.divider);
          view.setTag(sessionRowHolder);
        } else {
          view = convertView;
          sessionRowHolder = (RowViewHolder) convertView.getTag();
        }
        Context context2 = (Context) context;
        sessionRowHolder.subtitleText.setTypeface(AppUtils.getTypeface(context2));
        sessionRowHolder.detailText.setTypeface(AppUtils.getTypeface(context2));
        sessionRowHolder.footerText.setTypeface(AppUtils.getTypeface(context2));
        // The SessionSummary binding is the same as kind 0; only the layout and the SESSION
        // wording differ.
        SessionSummary sessionWeightsToSession = (SessionSummary) ((ArrayList)data).get(position);
        sessionRowHolder.titleText.setText(sessionWeightsToSession.date);
        sessionRowHolder.subtitleText.setText(Double.toString(sessionWeightsToSession.weight));
        sessionRowHolder.detailText.setText(AppUtils.getWeightUnit(context2));
        int sessionTotal2 = sessionWeightsToSession.sessionCount;
        if (sessionTotal2 > 1) {
          sessionRowHolder.footerText.setText(Integer.toString(sessionTotal2) + " SESSIONS");
        } else {
          sessionRowHolder.footerText.setText(Integer.toString(sessionTotal2) + " SESSION");
        }
        // Same last-row divider rule as kind 0, with both states set for recycled rows.
        if (position == ((ArrayList) data).size() - 1) {
          sessionRowHolder.rowView.setVisibility(View.INVISIBLE);
        } else {
          sessionRowHolder.rowView.setVisibility(View.VISIBLE);
        }
        break;
      default:
        // Kind 2
        // Define the view
        view = inflater.inflate(R.layout.terms_privacy_row, parent, false);
        TextView textView = view.findViewById(R.id.textView);
        View divider = view.findViewById(R.id.divider);
        // Kind 2 items must be CharSequence values such as String, or this cast throws
        // ClassCastException.
        textView.setText((CharSequence) ((ArrayList) data).get(position));
        textView.setTypeface((Typeface) context);
        // In a one-item list, position 0 is also the last, so its divider is hidden.
        if (position == ((ArrayList) data).size() - 1) {
          divider.setVisibility(View.INVISIBLE);
        } else {
          divider.setVisibility(View.VISIBLE);
        }
    }
    return view;
  }
}
