/*
 * Holds a kind code and an optional name, and each constructor fixes the kind. The no-argument
 * constructor gives 1, a TaggedValue gives 2 and uses its value as the name, and a lone String
 * gives 3. Only kind 6 gets a custom toString.
 */
package com.cytanor.exerprise;

import java.util.Objects;

import app.tracking.TaggedValue;

import com.android.billingclient.api.BillingResult;

public final class NamedFunction {
    public final int kind;
    public String name;
    public void onResult(BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
    }

    @Override
    public String toString() {
        // Kind 6 prints as Function{name='x'} for name x. Every other kind falls back to Object's
        // class-and-hash form.
        switch (kind) {
            case 6 : {
                return "Function{" +
                        "name='" + name + '\'' +
                        '}';
            }
            default : {
                return super.toString();
            }
        }
    }
    public NamedFunction() {
        kind = 1;
    }

    public NamedFunction(int kind) {
        this.kind = kind;
    }

    public NamedFunction(TaggedValue details) {
        kind = 2;
        name = details.value;
    }
    public NamedFunction(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }
    public NamedFunction(final String val) {
        kind = 3;
        // Throws NullPointerException on null, so every kind-3 instance has a name.
        Objects.requireNonNull(val);
        name = val;
    }
}
