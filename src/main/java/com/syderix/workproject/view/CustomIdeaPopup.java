/*
 * Flattens the category groups of a GridVo into one list of applications and shows their names in
 * a ListView. The LinkedHashMap, keyed by application id, keeps the first copy of each application
 * and the order in which ids first appear. Tapping row n posts the nth application object on the
 * default EventBus for its subscribers, then closes the popup.
 */
package com.syderix.workproject.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lxj.xpopup.core.BasePopupView;
import com.syderix.workproject.R;
import com.syderix.workproject.entity.GridVo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the workbench's applications, each once though it may stand in several categories. A pick
 * is posted on EventBus and closes the popup.
 */
public class CustomIdeaPopup extends BasePopupView {

    private final GridVo gridVo;

    public CustomIdeaPopup(Context context, GridVo gridVo) {
        super(context);
        this.gridVo = gridVo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_idea;
    }

    @Override
    protected void onCreate() {
        // Example: categories A = [1, 2] and B = [2, 3], by id, give rows 1, 2 and 3, with row 2
        // taken from A.
        Map<String, GridVo.DataBean.ApplicationListBean> applications = new LinkedHashMap<>();
        for (GridVo.DataBean dataBean : gridVo.getData()) {
            for (GridVo.DataBean.ApplicationListBean application : dataBean.getApplicationList()) {
                applications.putIfAbsent(application.getApplicationId(), application);
            }
        }
        // list and names share one order, so a tapped row's position indexes straight into list.
        List<GridVo.DataBean.ApplicationListBean> list = new ArrayList<>(applications.values());
        List<String> names = new ArrayList<>();
        for (GridVo.DataBean.ApplicationListBean application : list) {
            names.add(application.getApplicationName());
        }
        ListView listView = findViewById(R.id.idea_app_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(list.get(position));
            dismiss();
        });
    }
}
