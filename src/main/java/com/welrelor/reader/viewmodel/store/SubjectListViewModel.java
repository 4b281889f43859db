/*
 * Supplies the subject tree for a selection screen, preferring a JSON file in the cache directory
 * and falling back to the network, which also rewrites that file. Whichever source wins, the tree
 * is published unchanged on subjectLive and then flattened into one list where each main subject
 * is followed by its sub-subjects. Flattening also marks beans listed in checkedIds as checked,
 * refreshes positionMap, and publishes the main subjects' flat positions on idListLive.
 * setCheckedIds must be called before the list is built for the selection to apply, and all
 * publishing uses setValue, so these methods run on the main thread.
 */
package com.welrelor.reader.viewmodel.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.util.FileUtils;

import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.base.BaseViewModel;
import com.welrelor.reader.bean.store.SubjectBean;
import com.welrelor.reader.bean.store.SubjectListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectListViewModel extends BaseViewModel {
    /**
     * Last loaded tree; buildFlatList works from it and marks its beans directly.
     */
    public SubjectListBean subjectList;
    /**
     * Comma-separated subject ids, e.g. "3,15"; each part must parse as an integer or
     * buildFlatList throws NumberFormatException.
     */
    public String checkedIds = "";
    public final MutableLiveData<SubjectListBean> flatSubjectLive = new MutableLiveData<>();
    public final MutableLiveData<SubjectListBean> subjectLive = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> idListLive = new MutableLiveData<>();
    /**
     * Guards fetchSubjects so a second call while a request is in flight does nothing.
     */
    public boolean loading = false;
    //Key - 总list中的position value - 主标签list中的position
    public HashMap<Integer, Integer> positionMap = new HashMap<>();

    public SubjectListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SubjectListBean> getFlatSubjectLive() {
        return flatSubjectLive;
    }
    public MutableLiveData<SubjectListBean> getSubjectLive() {
        return subjectLive;
    }

    public HashMap<Integer, Integer> getPositionMap() {
        return positionMap;
    }

    public void loadSubjects() {
        SubjectListBean subjectListCache = loadCachedSubjects();
        if(subjectListCache != null) {
            subjectList = subjectListCache;
            subjectLive.setValue(subjectList);
            buildFlatList();
        } else {
            fetchSubjects();
        }
    }

    public SubjectListBean loadCachedSubjects() {
        return FileUtils.readJsonFile(FileUtils.getCacheDir() + "subjectlist.json", SubjectListBean.class);
    }

    /**
     * The cache file is written only after a successful fetch, once the tree and flat list have
     * been published; on failure subjectLive gets null and the file is left as it was.
     */
    public void fetchSubjects() {
        if(loading)
            return;

        loading = true;
        this.addDisposable(ApiClient.UpdateService.getInstance().getSubjectList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SubjectListBean>() {
                            @Override
                            public void accept(SubjectListBean subjectListBean) {
                                subjectList = subjectListBean;
                                subjectLive.setValue(subjectList);
                                buildFlatList();
                                FileUtils.writeJson(subjectListBean, FileUtils.getCacheDir() + "subjectlist.json");
                                loading = false;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                subjectLive.setValue(null);
                                loading = false;
                            }
                        }));
    }

    public MutableLiveData<List<Integer>> getIdListLive() {
        return idListLive;
    }

    /**
     * Ids of 200 or more are ignored both when reading checkedIds and when marking beans, because
     * the lookup table has 200 slots.
     */
    public final void buildFlatList() {
        if(subjectList == null)
            return;

        // checkedAry[id]: 0 - 未选中 1 - 选中
        int[] checkedAry = new int[200];

        if(!checkedIds.equals("") && checkedIds != null) {
            String[] ids = checkedIds.split(",");
            for(String s : ids) {
                int idx = Integer.parseInt(s);
                if(idx < 200) checkedAry[idx] = 1;
            }
        }

        //flatList在这里只做临时容器，最后设置到SubjectListBean中，即扁平化的列表
        List<SubjectBean> flatList = new ArrayList<>();
        // Flat positions of main subjects only, e.g. for A with subs a1, a2 and B with sub b1 the
        // flat list is A, a1, a2, B, b1 and idList is 0, 3.
        List<Integer> idList = new ArrayList<>();
        int counter = 0;
        int mainIndex = 0;
        // Rebuilt from scratch each time; for the example above it ends as 0→0, 1→0, 2→0, 3→1,
        // 4→1.
        positionMap.clear();
        for(SubjectBean bean : subjectList.getSubjectList()) {
            int pid = bean.getId();
            // Beans are only ever set checked here, never cleared, and the flag stays on the
            // shared tree's beans across rebuilds.
            if(pid < 200 && checkedAry[pid] == 1) bean.setChecked(true);
            flatList.add(bean); positionMap.put(counter, mainIndex); idList.add(counter); counter++;

            for(SubjectBean sb : bean.getSub_subjects()) {
                int sid = sb.getId();
                if(sid < 200 && checkedAry[sid] == 1) sb.setChecked(true);
                flatList.add(sb); positionMap.put(counter, mainIndex); counter++;
            }
            mainIndex++;
        }

        SubjectListBean newBean = new SubjectListBean();
        newBean.setSubjectList(flatList);
        flatSubjectLive.setValue(newBean);
        idListLive.setValue(idList);
    }

    public void setCheckedIds(String checkedIds) { this.checkedIds = checkedIds; }
}
