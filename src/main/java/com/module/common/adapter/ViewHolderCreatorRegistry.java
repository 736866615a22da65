/*
 * A map from view type to creator. A later register for the same type wins, and an unknown type
 * returns null.
 */
package com.module.common.adapter;

import java.util.HashMap;

/**
 * 根据ViewType获取对应的ViewHolderCreator
 */
class ViewHolderCreatorRegistry {
    private HashMap<Integer, ViewHolderCreator> creators = new HashMap<>();

    public void register(int viewType, ViewHolderCreator creator) {
        creators.put(viewType, creator);
    }

    ViewHolderCreator getCreator(Integer viewType) {
        return creators.get(viewType);
    }
}
