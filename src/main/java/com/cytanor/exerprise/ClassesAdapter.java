/*
 * Feeds a RecyclerView of classes, where each row shows a title, a "primary | secondary" line and
 * an embedded WebView that loads the item's URL. Subscription status is read once, when the
 * adapter is built, and decides whether a lock overlay covers the rows. Tapping the overlay goes
 * to ItemClickListener3 with kind 0. Fullscreen video requests from the pages go to the owning
 * fragment through the chrome client.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import util.AppUtils;

public final class ClassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ClassItem> items = new ArrayList<>();
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Fixed at construction, so a subscription bought later shows only after a new adapter is
     * created.
     */
    public final boolean isPremium;
    public final ClassesFragment fragment;

    public ClassesAdapter(androidx.fragment.app.FragmentActivity context, ArrayList<ClassItem> items, ClassesFragment fragment) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isPremium = AppUtils.isSubscribed(context);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.classes_row, parent, false);
        return new ClassInfoHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassItem item = (ClassItem) this.items.get(position);
        WebView web = ((ClassInfoHolder) holder).webView;
        // Blanks the recycled WebView first, so the previous row's page does not linger while the
        // new URL loads.
        web.loadUrl("about:blank");
        TextView title = ((ClassInfoHolder) holder).classNameText;
        title.setText(item.title);
        // For example, primary "30 min" and secondary "Beginner" give "30 min | Beginner".
        String secondary = item.primaryInfo + " | " + item.secondaryInfo;
        TextView secondaryItem = ((ClassInfoHolder) holder).classDescriptionText;
        secondaryItem.setText(secondary);
        title.setTypeface(AppUtils.getBodyTypeface(this.context));
        secondaryItem.setTypeface(AppUtils.getBodyTypeface(this.context));

        View lockLayout = ((ClassInfoHolder) holder).lockLayout;
        if (this.isPremium) {
            lockLayout.setVisibility(View.INVISIBLE);
        } else {
            lockLayout.setVisibility(View.VISIBLE);
        }


        // The clients are set before loadUrl, so the new page's callbacks reach them.
        web.setWebViewClient(new ClassesWebViewClient(this, 0));
        web.setWebChromeClient(new FullscreenVideoChromeClient(this.fragment));
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        web.loadUrl(item.url);

        lockLayout.setOnClickListener(new ItemClickListener3(this, (ClassInfoHolder) holder, position, 0));
    }
}
