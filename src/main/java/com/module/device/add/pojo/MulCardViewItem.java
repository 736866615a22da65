/*
 * A row holding two cards, left and right, both created in the constructor, plus a current pointer
 * that setCurrent aims at one of them. Item is an inner class, so its setContent notifies this
 * row's registry with BR.content. That is the only change here that reaches bound views; show, src
 * and network types change silently.
 */
package com.module.device.add.pojo;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.module.common.adapter.TypedItem;

import com.module.device.add.BR;

import java.util.List;

public class MulCardViewItem implements Observable, TypedItem<MulCardViewItem> {
    private Item left;
    private Item right;
    private PropertyChangeRegistry registry = new PropertyChangeRegistry();
    /**
     * Null until setCurrent is first called, so getCurrent can return null before then.
     */
    private Item current;

    private int viewType;

    public MulCardViewItem(int viewType) {
        this.viewType = viewType;
        left = new Item();
        right = new Item();
    }
    
    
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.add(callback);
    }

    /**
     * Notifies the single id given rather than BR._all, so only bindings on that property refresh.
     */
    private void call(int bindingId) {
        registry.notifyChange(this, bindingId);
    }

    @Override
    public MulCardViewItem getData() {
        return this;
    }

    public Item getCurrent() {
        return current;
    }

    public void setCurrent(boolean isLeft) {
        // true selects left and false selects right. The cards themselves are the same objects as
        // getLeft and getRight return.
        this.current = isLeft ? left : right;
    }

    public Item getLeft() {
        return left;
    }

    public Item getRight() {
        return right;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }

    /**
     * Non-static so that setContent can reach the outer row's call method and registry.
     */
    public class Item {
        private boolean show;
        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        private String content;
        /**
         * Typed Object, so callers may store any kind of image reference. It is stored without a
         * notification.
         */
        private Object src;

        public List<String> getNetworkTypes() {
            return networkTypes;
        }

        public void setNetworkTypes(List<String> networkTypes) {
            this.networkTypes = networkTypes;
        }

        private List<String> networkTypes;
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            call(BR.content);
        }

        public Object getSrc() {
            return src;
        }

        public void setSrc(Object src) {
            this.src = src;
        }
    }
}
