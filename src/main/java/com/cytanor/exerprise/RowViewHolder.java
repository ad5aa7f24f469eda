/*
 * Plain holder that caches a row's view and its four text views.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.TextView;

public final class RowViewHolder {
    public TextView titleText, subtitleText, detailText,footerText;
    public View rowView;
}
