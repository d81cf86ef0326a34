/*
 * Binds tag items into horizontal cells in one of four modes, chosen by layoutUI, which TagView
 * sets before any data arrives. Mode 1 sizes each cell to itemW by itemH, shows an icon, and opens
 * the tag-live screen on click. Modes 2 to 4 move the selected flag across the shared list and
 * pass the clicked item to a TagItemListener. Mode 2 sets the name's color, size and weight from
 * the selected flag, while modes 3 and 4 set the text view's selected state. With scrollWith on,
 * binding the selected item also scrolls the parent list toward the cell two places before it.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter<TagHolder, TagItem> {
    private int itemIconSize;
    private int itemW;
    private int itemH;
    private Activity mActivity;
    private boolean isTxtBold = false;
    private MyRecyclerView rv_parent;
    /**
     * Value 1 gives every cell the shared width itemW, and value 2 lets cells wrap their content.
     * Any other value keeps the width from the layout file. Mode 1 ignores this field.
     */
    private int layoutType = 1;
    private int layoutUI;


    public TagAdapter(Context context, ArrayList<TagItem> datas) {
        super(context, datas);
    }

    @Override
    protected TagHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new TagHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Modes 3 and 4 share one layout. An unset or unknown layoutUI falls back to the mode 1
        // layout.
        if (layoutUI == 1) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
        } else if (layoutUI == 2) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
        } else if (layoutUI == 3) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
        } else if (layoutUI == 4) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
    }

    protected void afterBindViewHolder(TagHolder h, int position) {

        // Mode 1 forces both the width and the height from setSize, so cells are 0 by 0 until
        // setSize gets nonzero values.
        if (layoutUI == 1) {
            h.itemView.getLayoutParams().width = itemW;
            h.itemView.getLayoutParams().height = itemH;
        } else if (layoutUI == 2) {
            if (layoutType == 1) {//weight形式
                h.itemView.getLayoutParams().width = itemW;
            } else if (layoutType == 2) {
                h.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutUI == 3) {
            if (layoutType == 1) {//weight形式
                h.itemView.getLayoutParams().width = itemW;
            } else if (layoutType == 2) {
                h.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutUI == 4) {
            if (layoutType == 1) {//weight形式
                h.itemView.getLayoutParams().width = itemW;
            } else if (layoutType == 2) {
                h.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        TagItem item = getItem(position);
        // The bound position is written back into the item. TagView.setSelectedTag reads it to
        // scroll to that tag.
        item.position=position;

        // The icon is sized and loaded in any mode whose layout has an iv_icon view. Its size
        // comes from the last setSize call.
        if (h.iv_icon != null) {
            h.iv_icon.getLayoutParams().width = itemIconSize;
            h.iv_icon.getLayoutParams().height = itemIconSize;

            String imgUrl = UrlConfig.imageUrl(item.img);
            ImageLoader.display(getContext(), h.iv_icon, imgUrl);
        }

        if (layoutUI == 2) {
            if (item.selected) {
                if (h.underline != null) {
                    h.underline.setVisibility(View.VISIBLE);
                }
                h.tv_name.setTextColor(getContext().getResources().getColor(R.color.color_hottag_txt_on));
                // The typeface changes only when bold is enabled. Otherwise the layout's own
                // typeface stays in both states.
                if (isTxtBold) {
                    h.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // The size is passed as raw pixels because getDimensionPixelSize has already
                // converted the dimension.
                h.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt_on));
            } else {
                if (h.underline != null) {
                    h.underline.setVisibility(View.INVISIBLE);
                }
                h.tv_name.setTextColor(getContext().getResources().getColor(R.color.color_hottag_txt_no));
                if (isTxtBold) {
                    h.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                h.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt));
            }
        } else if (layoutUI == 3) {
            h.tv_name.setSelected(item.selected);
        } else if (layoutUI == 4) {
            h.tv_name.setSelected(item.selected);
        }

        // Example: a selected item bound at position 6 scrolls the parent to position 4, and
        // positions 0 to 2 give 0. This runs on every bind of the selected cell, including after
        // each notifyDataSetChanged.
        if (scrollWith && item.selected && rv_parent != null) {
            int index = position - 2;
            index = index < 0 ? 0 : index;
            rv_parent.smoothScrollToPosition(index, 150);
        }

        h.tv_name.setText(item.name);
        // A new listener on each bind means a recycled view reports the item it now shows.
        h.itemView.setOnClickListener(new TagItemClickListener(item));
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * The listener type comes from the noimgtagview package. It is called only in modes 2 to 4.
     */
    private com.bratetix.commonapp.widget.view.live.noimgtagview.TagItemListener itemClickListener;

    public void setItemClickListener(com.bratetix.commonapp.widget.view.live.noimgtagview.TagItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSize(int w, int h, int iconS) {
        itemW = w;
        itemH = h;
        itemIconSize = iconS;
    }

    private class TagItemClickListener implements View.OnClickListener {
        private TagItem item;

        public TagItemClickListener(TagItem item) {
            this.item = item;
        }


        @Override
        public void onClick(View v) {

            // Mode 1 puts the whole item under the key TAG and starts the screen registered as
            // TAGLIVEACTIVITY from mActivity. TagView hands mActivity over in setData.
            if (layoutUI == 1) {
                Intent intent = new Intent();
                intent.putExtra("TAG", item);
                ActivityRouter.getActivity("TAGLIVEACTIVITY").startActivity(mActivity, intent);
            } else if (layoutUI == 2 || layoutUI == 3 || layoutUI == 4) {

                // Clicking the tag that is already selected skips the reset and the redraw, but
                // still reaches the listener.
                if (!item.selected) {
                    for (TagItem t : getDatas()) {
                        t.selected = false;
                    }
                    item.selected = true;

                    // A full redraw is needed because the previously selected cell can be at any
                    // position.
                    notifyDataSetChanged();
                }

                if (itemClickListener != null) {
                    itemClickListener.onTagClick(item);
                }
            }

        }
    }

    public void setTxtBold(boolean txtBold) {
        isTxtBold = txtBold;
    }

    public void setParentRecView(MyRecyclerView rv_parent) {
        this.rv_parent = rv_parent;
    }

    private boolean scrollWith = false;

    public void setScrollWith(boolean scrollWith) {
        this.scrollWith = scrollWith;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setLayoutUI(int layoutUI) {
        this.layoutUI = layoutUI;
    }
}
