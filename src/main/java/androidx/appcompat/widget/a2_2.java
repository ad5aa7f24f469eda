package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;

/**
 * The amount field of a food detail screen: what is typed is kept as the screen's amount text
 * (kind 1 the ingredient screen's baseAmount, kind 2 the product screen's defaultAmount), which
 * c2_2 applies when the field loses focus.
 */
public final class a2_2 implements TextWatcher {
    public final Object a;
    public final int b;

    public a2_2(Object activity, int kind) {
        this.a = activity;
        this.b = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (b == 1) {
            ((IngredientDetailActivity) a).baseAmount = s.toString();
        } else {
            ((ProductsDetailActivity) a).defaultAmount = s.toString();
        }
    }
}
