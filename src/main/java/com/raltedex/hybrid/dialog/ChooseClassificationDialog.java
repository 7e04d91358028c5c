/*
 * Shows a two-pane category picker in a confirm dialog that sits at the bottom of the screen and
 * fills its width. The left list shows the top-level CateListBean entries, and the right list
 * shows the sub-categories of whichever left entry is current. Left clicks go through clickLeft
 * and changeItem, which move the left highlight and swap the right adapter's data. Right clicks
 * toggle a sub-category's selected flag directly on the shared bean objects, so toggles survive
 * switching to another left entry. The done button walks every category, gathers the selected ids
 * into two lists, serializes them to JSON, posts them on the event bus and dismisses.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.ChooseClassificationLeftAdapter;
import com.raltedex.hybrid.adapter.ChooseClassificationRightAdapter;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.event.common_event.ECommonEvent;
import com.raltedex.hybrid.model.CateListBean;
import com.raltedex.hybrid.utils.JsonUtil;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.lib.adapter.callback.ItemClickCallback;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.utils.FHandlerManager;
import com.raltedex.lib.utils.extend.FDrawable;
import com.raltedex.library.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseClassificationDialog extends FDialogConfirm
{

    /**
     * Injected by xUtils in init; these stay null until init has run, which is why the constructor
     * calls init before using any view.
     */
    @ViewInject(R.id.btn_done)
    Button btn_done;

    @ViewInject(R.id.left_list)
    ListView left_list;
    @ViewInject(R.id.right_list)
    ListView right_list;

    /**
     * The same list the caller passed in; selection flags are written straight onto its beans, and
     * the done button reads them back from here.
     */
    private List<CateListBean> leftList;

    /**
     * Sub-category list of the current left entry; right-click positions index into this list.
     */
    private List<CateListBean.SubCateBean> curRightList;
    private List<CateListBean.SubCateBean> lastRightList;

    private ChooseClassificationLeftAdapter leftAdapter;
    private ChooseClassificationRightAdapter rightAdapter;

    /**
     * Previous and current left index; changeItem clears the highlight at lastLeftPos before
     * setting it at curLeftPos.
     */
    private int lastLeftPos = 0;
    private int curLeftPos = 0;

    private int curRightPos = 0;

    /**
     * Set by a right click and cleared by clickLeft; it decides whether clickLeft snapshots the
     * right adapter's data into lastRightList.
     */
    private boolean hasCurRightSelected = false;

    /**
     * Accumulators the done button fills; each is cleared after it is serialized, but only when it
     * is non-empty.
     */
    private List<String> listSelect = new ArrayList<>();
    private List<String> listSelectKind = new ArrayList<>();

    public ChooseClassificationDialog(Activity activity, List<CateListBean> cateListBeanList, final int type)
    {
        super(activity);
        // Must come first, because init inflates the layout and injects the list and button fields
        // used below.
        init();
        leftList = cateListBeanList;

        leftAdapter = new ChooseClassificationLeftAdapter(activity);
        leftAdapter.getDataHolder().setData(cateListBeanList);
        left_list.setAdapter(leftAdapter);

        if (cateListBeanList != null && !cateListBeanList.isEmpty())
        {
            // The right pane starts with the first category's sub-categories, before any left
            // click happens.
            curRightList = cateListBeanList.get(0).getSub_cate();
            lastRightList = curRightList;

            rightAdapter = new ChooseClassificationRightAdapter(activity);
            rightAdapter.getDataHolder().setData(curRightList);
            right_list.setAdapter(rightAdapter);
        }

        leftAdapter.setItemClickCallback(new ItemClickCallback<CateListBean>()
        {
            @Override
            public void onItemClick(int position, CateListBean item, View view)
            {
                clickLeft(position);
            }
        });
        rightAdapter.setItemClickCallback(new ItemClickCallback<CateListBean.SubCateBean>()
        {
            @Override
            public void onItemClick(int position, CateListBean.SubCateBean item, View view)
            {
                // Records which right row was hit, then changeItem(false) flips that row's
                // selected flag rather than setting it.
                hasCurRightSelected = true;
                curRightPos = position;
                changeItem(false);
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Visits every category and keeps only its non-null, selected sub-categories;
                    // categories or sub-lists that are null are skipped.
                    int size = leftList.size();
                    for (int i = 0; i < size; i++)
                    {
                        CateListBean cateListBean = leftList.get(i);

                        if (cateListBean != null)
                        {
                            List<CateListBean.SubCateBean> subCateBeanList = cateListBean.getSub_cate();

                            if (subCateBeanList != null)
                            {

                                int childSize = subCateBeanList.size();

                                List<CateListBean.SubCateBean> checkedSubCateBeanList = new ArrayList<>();

                                CateListBean.SubCateBean subCateBean;
                                for (int j = 0; j < childSize; j++)
                                {
                                    subCateBean = subCateBeanList.get(j);

                                    if (subCateBean != null)
                                    {
                                        if (subCateBean.isSelected())
                                        {
                                            checkedSubCateBeanList.add(subCateBean);
                                        }
                                    }
                                }

                                if (checkedSubCateBeanList.size() > 0)
                                {
                                    // All sub-categories selected: the category's own id goes to
                                    // listSelectKind, and each sub whose pid is not "0" goes to
                                    // listSelect. For example, a category with 3 subs, all
                                    // selected, adds its id once plus up to 3 sub ids.
                                    if (checkedSubCateBeanList.size() == childSize)
                                    {
                                        listSelectKind.add(cateListBean.getId());

                                        for (CateListBean.SubCateBean subCateBeanTemp : checkedSubCateBeanList)
                                        {
                                            if (subCateBeanTemp != null)
                                            {
                                                if (!"0".equals(subCateBeanTemp.getPid()))
                                                {
                                                    listSelect.add(subCateBeanTemp.getId());
                                                }
                                            }
                                        }
                                    } else
                                    {
                                        // Partial selection: the category id itself is not added.
                                        // Each selected sub is routed by its pid, to
                                        // listSelectKind when the pid is "0" and to listSelect
                                        // otherwise.
                                        for (CateListBean.SubCateBean subCateBeanTemp : checkedSubCateBeanList)
                                        {
                                            if (subCateBeanTemp != null)
                                            {
                                                if ("0".equals(subCateBeanTemp.getPid()))
                                                {
                                                    listSelectKind.add(subCateBeanTemp.getId());
                                                } else
                                                {
                                                    listSelect.add(subCateBeanTemp.getId());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String json = "";
                    String jsonKind = "";

                    // Type 1001 keeps the two lists as separate JSON strings. Any other type
                    // appends listSelect after the existing listSelectKind entries and leaves json
                    // empty, so kinds ["2"] plus subs ["5"] become one list ["2","5"] in jsonKind.
                    if (type == 1001)
                    {
                        if (listSelect != null && listSelect.size() > 0)
                        {
                            json = JsonUtil.object2Json(listSelect);
                            listSelect.clear();
                        }

                        if (listSelectKind != null && listSelectKind.size() > 0)
                        {
                            jsonKind = JsonUtil.object2Json(listSelectKind);
                            listSelectKind.clear();
                        }
                    } else
                    {
                        if (listSelect != null && listSelect.size() > 0)
                        {
                            listSelectKind.addAll(listSelect);
                            listSelect.clear();
                        }
                        if (listSelectKind != null && listSelectKind.size() > 0)
                        {
                            jsonKind = JsonUtil.object2Json(listSelectKind);
                            listSelectKind.clear();
                        }
                    }


                    // The event carries jsonKind, json, the constant 2 and an empty map, wrapped
                    // with code 22. The dialog is dismissed only after the post; an exception is
                    // printed and leaves the dialog open.
                    ECommonEvent eCommonEvent = new ECommonEvent(jsonKind, json, 2, new HashMap());
                    SDBaseEvent sdBaseEvent = new SDBaseEvent(eCommonEvent, 22);
                    FEventBus.getDefault().post(sdBaseEvent);
                    dismiss();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // After a 500 ms delay, selects the first left entry so that its highlight and sub-list
        // are applied once the dialog is up; skipped when there are no categories.
        FHandlerManager.getMainHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!leftAdapter.isEmpty())
                {
                    clickLeft(0);
                }
            }
        }, 500);
        // Builds a red background with a stroke and corner radii for the done button, then wraps
        // it in a StateListDrawable with only the first state drawable supplied.
        FDrawable button = new FDrawable();
        button.strokeColor(R.color.stroke).strokeWidth(0, 1, 0, 0)
                .corner(0, 0, 10, 10);
        button.color(Color.RED);
        StateListDrawable drawable = FDrawable.getDrawableStateList(button,
                null, null, null);
        SDViewUtil.setBackgroundDrawable(btn_done, drawable);
    }

    protected void init()
    {
        setContentView(R.layout.dialog_choose_classification);
        setGravity(Gravity.BOTTOM);
        setFullScreen();
        x.view().inject(this, getContentView());
        setCanceledOnTouchOutside(true);
    }

    /**
     * Left mode moves the highlight from lastLeftPos to curLeftPos and reloads the right adapter
     * with curRightList. Right mode inverts the flag of curRightList at curRightPos. Both modes
     * finish by refreshing the adapter they touched.
     */
    private void changeItem(boolean isLeft)
    {
        FSimpleAdapter adapter = isLeft ? leftAdapter : rightAdapter;
        int newPos = isLeft ? curLeftPos : curRightPos;
        if (isLeft)
        {
            // Clearing before setting means that clicking the same row twice (last equals new)
            // still leaves it highlighted.
            leftList.get(lastLeftPos).setSelected(false);
            leftList.get(newPos).setSelected(true);

            rightAdapter.getDataHolder().setData(curRightList);
            rightAdapter.notifyDataSetChanged();
        } else
        {
            CateListBean.SubCateBean newModel = curRightList.get(newPos);
            newModel.setSelected(!newModel.isSelected());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shifts the current left index into lastLeftPos, loads the new entry's sub-categories,
     * redraws both panes and resets hasCurRightSelected; pos must be a valid index into leftList.
     */
    private void clickLeft(final int pos)
    {
        lastLeftPos = curLeftPos;
        curLeftPos = pos;
        if (hasCurRightSelected)
        {
            // Snapshots the right pane's data only if a right row was clicked since the last left
            // click.
            lastRightList = rightAdapter.getDataHolder().getData();
        }
        curRightList = leftList.get(curLeftPos).getSub_cate();
        changeItem(true);
        hasCurRightSelected = false;

        // Posted so that the scroll runs after the list has handled the adapter refresh.
        left_list.post(new Runnable()
        {
            @Override
            public void run()
            {
                left_list.smoothScrollToPosition(pos);
            }
        });
    }

    /**
     * Jumps the left pane to the first category that holds a selected sub-category, or to index 0
     * when there is none.
     */
    public void moveToSelectPosition()
    {
        int moveToPosition = getPidPosition(leftList);
        clickLeft(moveToPosition);
    }


    /**
     * Scans the categories in order and returns the index of the first one with any selected sub,
     * skipping null entries. For example, if only category 2 has a selected sub, the result is 2;
     * an empty list or no selection gives 0.
     */
    private int getPidPosition(List<CateListBean> cateList)
    {
        int size = cateList.size();
        for (int i = 0; i < size; i++)
        {
            CateListBean cateBean = cateList.get(i);

            if (cateBean != null)
            {
                List<CateListBean.SubCateBean> subCateBeanList = cateBean.getSub_cate();

                if (subCateBeanList != null)
                {
                    for (CateListBean.SubCateBean subCateBean : subCateBeanList)
                    {
                        if (subCateBean != null)
                        {
                            if (subCateBean.isSelected())
                            {
                                return i;
                            }
                        }
                    }
                }
            }

        }
        return 0;
    }
}
