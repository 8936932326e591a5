/*
 * Keeps a set of ImageViews as a single choice: choose shows ic_choose on the view whose id
 * matches and ic_no_choose on the rest, and remembers that view's index in current.
 */
package com.bradano.dongda.weiget;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseViewGrop {

    private List<ImageView> data;
    private int current;
    private int ic_choose;
    private int ic_no_choose;


    public ChooseViewGrop(int ic_choose, int ic_no_choose) {
        this.ic_choose = ic_choose;
        this.ic_no_choose = ic_no_choose;
    }

    public void addImageView(ImageView imageView) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(imageView);
    }

    /**
     * Needs at least one addImageView call first, since the list is created lazily; views sharing
     * an id would all be marked, with current set to the last of them.
     */
    public void choose(ImageView imageView) {
        for (int i = 0; i < data.size(); i++) {
            if (imageView.getId() == data.get(i).getId()) {
                current = i;
                data.get(i).setImageResource(ic_choose);
            } else {
                data.get(i).setImageResource(ic_no_choose);
            }
        }
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
