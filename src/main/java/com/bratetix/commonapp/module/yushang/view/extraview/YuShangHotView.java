/*
 * Builds two vertical two-column grids in code, hot products first and hot shops below, each with
 * its own adapter over a list owned by this view. Callers pass the activity once, then push new
 * data through showHotData. Each grid hides while its list is empty, and the whole view stays
 * hidden until one of them has items.
 */
package com.bratetix.commonapp.module.yushang.view.extraview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.module.yushang.view.product.adapter.GridAdapter;
import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/**
 * The market's top: the hot products, then the hot shops (each shown by a product of it), as
 * two-column grids; hidden while both are empty.
 */
public class YuShangHotView extends LinearLayout {
    private final RecyclerView productsView;
    private final RecyclerView mallsView;
    /**
     * The adapters keep references to these lists, so they are changed in place and never
     * replaced.
     */
    private final ArrayList<ProductItem> products = new ArrayList<>();
    private final ArrayList<ProductItem> malls = new ArrayList<>();
    private final GridAdapter productsAdapter;
    private final GridAdapter mallsAdapter;

    public YuShangHotView(Context context) {
        this(context, null);
    }

    public YuShangHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        productsAdapter = new GridAdapter(context, products);
        mallsAdapter = new GridAdapter(context, malls);
        productsView = grid(context, productsAdapter);
        mallsView = grid(context, mallsAdapter);
        // Stays hidden until the first showHotData call brings items.
        setVisibility(GONE);
    }

    /**
     * Turns off nested scrolling so the grid scrolls with the page that holds it. Grids are added
     * in call order, which puts products above shops.
     */
    private RecyclerView grid(Context context, GridAdapter adapter) {
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new GridLayoutManager(context, 2));
        view.setNestedScrollingEnabled(false);
        adapter.setSpanSize(2);
        view.setAdapter(adapter);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setActivity(Activity activity) {
        productsAdapter.setActivity(activity);
        mallsAdapter.setActivity(activity);
    }

    /** Null lists (a failed request) keep what is shown. */
    public void showHotData(ArrayList<ProductItem> hotProducts, ArrayList<ProductItem> hotMalls) {
        // Only when both lists are null is everything kept as it is.
        if (hotProducts == null && hotMalls == null) {
            return;
        }
        // A single null list is cleared: products [a, b] with shops null shows two products and
        // hides the shop grid.
        fill(products, hotProducts, productsView, productsAdapter);
        fill(malls, hotMalls, mallsView, mallsAdapter);
        // The whole view is shown as soon as either grid has an item.
        setVisibility(products.isEmpty() && malls.isEmpty() ? GONE : VISIBLE);
    }

    private static void fill(ArrayList<ProductItem> shown, ArrayList<ProductItem> list, View view, GridAdapter adapter) {
        // Copies the items in, so later changes to the caller's list do not reach the grid.
        shown.clear();
        if (list != null) {
            shown.addAll(list);
        }
        view.setVisibility(shown.isEmpty() ? GONE : VISIBLE);
        // Rebinds the whole grid, because the contents were replaced wholesale.
        adapter.notifyDataSetChanged();
    }
}
