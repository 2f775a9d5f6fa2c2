/*
 * Maps this module's two data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into index 1 or 2 through a SparseIntArray. The view's tag string
 * must then match the expected layout tag before the matching Impl is built. getLayoutId works the
 * other way, from tag string to resource id, using a HashMap filled in a nested class.
 * collectDependencies names two further mappers, so the data binding runtime can search them for
 * layouts not handled here.
 */
package com.eldara.base.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldara.base.ui.databinding.BuiContainerFrameBindingImpl;
import com.eldara.base.ui.databinding.BuiPopupPermissionTipTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a resource id to an index. A missing key makes SparseIntArray.get return 0, which means
     * the layout does not belong to this mapper.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer num;
        // A null tag, or a tag that is not one of the two keys, yields 0, the value for an unknown
        // layout.
        if (tag == null || (num = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int layoutIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id gives index 0 and returns null, so that another mapper can try.
        if (layoutIndex <= 0) {
            return null;
        }
        // A known layout with no tag on its view throws rather than returning null. A tag that
        // differs from the expected string throws IllegalArgumentException. For example,
        // R.layout.bui_container_frame gives index 1, and its tag must be exactly
        // layout/bui_container_frame_0.
        Object tag = view.getTag();
        if (tag != null) {
            if (layoutIndex != 1) {
                if (layoutIndex == 2) {
                    if ("layout/bui_popup_permission_tip_top_0".equals(tag)) {
                        return new BuiPopupPermissionTipTopBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bui_popup_permission_tip_top is invalid. Received: " + tag);
                }
            } else if ("layout/bui_container_frame_0".equals(tag)) {
                return new BuiContainerFrameBindingImpl(dataBindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for bui_container_frame is invalid. Received: " + tag);
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        // Reached only for an index other than 1 or 2, which the static map never stores.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown id, or a tagged first view. Only a
        // known id whose first view has no tag throws; the empty check runs before views[0] is
        // read.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * A holder class whose static block fills sKeys on first access, so the map is built only when
     * getLayoutId first reads it.
     */
    private static abstract class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        private InnerLayoutIdLookup() {
        }

        static {
            sKeys.put("layout/bui_container_frame_0", Integer.valueOf(R.layout.bui_container_frame));
            sKeys.put("layout/bui_popup_permission_tip_top_0", Integer.valueOf(R.layout.bui_popup_permission_tip_top));
        }
    }

    static {
        // The indexes 1 and 2 must match the branches in getDataBinder; any other value would fall
        // through to its final null return.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bui_container_frame, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bui_popup_permission_tip_top, 2);
    }
}
