package androidx.appcompat.widget;

import android.view.View;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;

/**
 * The amount field of a food detail screen loses focus. Kind 1: a new amount typed on the
 * ingredient screen becomes its base amount at multiplier 1, and the ingredient is fetched for
 * it. Kind 2: a product comes per serving, so its field shows the serving amount again.
 */
public final class c2_2 implements View.OnFocusChangeListener {
    public final Object a;
    public final int b;

    public c2_2(Object activity, int kind) {
        this.a = activity;
        this.b = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        if (b == 1) {
            IngredientDetailActivity activity = (IngredientDetailActivity) a;
            double amount;
            try {
                amount = Double.parseDouble(activity.baseAmount);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount > 0 && amount != activity.ingredient.getAmount()) {
                activity.baseAmountValue = amount;
                activity.multiplier = 1;
                activity.fetchIngredientDetail();
            }
        } else {
            ProductsDetailActivity activity = (ProductsDetailActivity) a;
            activity.amountEdit.setText(activity.decimalFormat.format(activity.productDetail.getAmount()));
        }
    }
}
