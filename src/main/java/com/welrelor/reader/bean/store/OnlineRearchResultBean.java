/*
 * Holds one page of search results as observable data-binding state: an error code and message,
 * plus a nested DataBean with the paging figures and the BookItemBean list for that page. Each
 * setter stores its value and then calls notifyPropertyChanged with a literal integer id, and
 * bound views re-read the matching @Bindable getter.
 */
package com.welrelor.reader.bean.store;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

public class OnlineRearchResultBean extends BaseObservable {

    private DataBean data;
    private int errorCode;
    private String errorMsg;

    @Bindable
    public DataBean getData() {
        return data;
    }

    @Bindable
    public int getErrorCode() {
        return errorCode;
    }

    @Bindable
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
        // Notification comes after the assignment, so observers reading getData see the new value,
        // and it fires on every call, even when the same object is set again.
        notifyPropertyChanged(6);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        notifyPropertyChanged(10);
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        notifyPropertyChanged(11);
    }

    /**
     * DataBean is observable on its own, so its setters notify only observers of the DataBean
     * itself, not those bound through the outer bean's data property.
     */
    public static class DataBean extends BaseObservable {

        private int curPage;
        private List<BookItemBean> datas;
        private int offset;
        private int pageCount;
        private int size;
        private int total;

        @Bindable
        public int getCurPage() {
            return curPage;
        }

        @Bindable
        public List<BookItemBean> getDatas() {
            return datas;
        }

        @Bindable
        public int getOffset() {
            return offset;
        }

        @Bindable
        public int getPageCount() {
            return pageCount;
        }

        @Bindable
        public int getSize() {
            return size;
        }

        @Bindable
        public int getTotal() {
            return total;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
            notifyPropertyChanged(5);
        }

        public void setDatas(List<BookItemBean> datas) {
            // Replacing the list notifies observers, but adding to or removing from the list
            // already stored does not.
            this.datas = datas;
            notifyPropertyChanged(7);
        }

        public void setOffset(int offset) {
            this.offset = offset;
            notifyPropertyChanged(13);
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
            notifyPropertyChanged(14);
        }

        public void setSize(int size) {
            this.size = size;
            notifyPropertyChanged(17);
        }

        public void setTotal(int total) {
            this.total = total;
            notifyPropertyChanged(20);
        }
    }
}
