/*
 * Profile tab that shows either the logged-in user's account or a login prompt. Loading is gated
 * on viewCreated, visibility and shouldRefresh; onActivityCreated wires listeners, subscribes to
 * bus event 3, sets viewCreated and then starts the first load. loadUserInfo reads saved
 * credentials: without them it renders the logged-out state, and with them it both asks
 * UserSession for the current user and logs in again through LoginLoader, rendering each result
 * through renderUser. Menu taps open MineActivity with index 1, 2 or 3 when logged in, and the
 * login page otherwise.
 */
package com.welrelor.reader.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.PreferenceKeys;
import app.callback.UserCallback;
import lib.reader.common.rx.bus.EventBus;
import app.util.UserSession;
import app.util.ImageBindings;
import app.util.LoginLoader;
import app.util.PrefsUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseFragment;
import com.welrelor.reader.bean.library.LoginBean;
import com.welrelor.reader.data.room.User;
import com.welrelor.reader.databinding.FragmentMineBinding;
import com.welrelor.reader.ui.mine.child.MineActivity;
import com.welrelor.reader.ui.store.child.LoginActivity;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.viewmodel.mine.MineViewModel;

public class MineFragment extends BaseFragment<MineViewModel, FragmentMineBinding> {

    public boolean shouldRefresh = true;

    public View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.ll_my_download:
                    // When logged in, return ends the method; otherwise there is no break, so
                    // control falls into the tv_login_btn case below and opens the login page.
                    if (UserSession.isLoggedIn()) {
                        MineActivity.launch(getActivity(), 1);
                        return;
                    }
                    // 没有登录时, 引导到登录页
                case R.id.tv_login_btn:
                    LoginActivity.startWithHint(getActivity(), "");
                    break;
                case R.id.ll_my_collect:
                    if (UserSession.isLoggedIn()) {
                        MineActivity.launch(getActivity(), 2);
                        return;
                    }
                    // 没有登录时, 引导到登录页
                    LoginActivity.startWithHint(getActivity(), "");
                    break;
                case R.id.ll_my_share:
                    if (UserSession.isLoggedIn()) {
                        MineActivity.launch(getActivity(), 3);
                        return;
                    }
                    // 没有登录时, 引导到登录页
                    LoginActivity.startWithHint(getActivity(), "");
                    break;
                case R.id.tv_logout_btn:
                    // loadUserInfo re-renders right away, and posting event 3 reaches this
                    // fragment's own subscription, which runs loadUserInfo a second time.
                    UserSession.logout();
                    loadUserInfo();
                    EventBus.getDefault().post(3, true);
                    break;
            }
        }
    };

    public boolean viewCreated;

    @Override
    public void onLoadData() {
        // All three flags must hold; viewCreated is false until onActivityCreated, so any earlier
        // call does nothing.
        if (viewCreated && isVisible && shouldRefresh) {
            // The reload runs 150 ms later on the refresh layout's handler.
            binding.srlRefresh.postDelayed(() -> refreshLater(), 150);
        }
    }

    @Override
    public void onRetry() {
        // Retry goes through the same gate and delay as a normal load.
        onLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        setupListeners();
        // Any Boolean posted as event 3 triggers a reload, whether it is true or false.
        addSubscription(EventBus.getDefault().ofType(3, Boolean.class).subscribe(login -> loadUserInfo()));
        // viewCreated must be set before onLoadData, or the gate would reject this first load.
        viewCreated = true;
        onLoadData();
    }

    private void refreshLater() {
        loadUserInfo();
    }

    public final void loadUserInfo() {
        //获取已经缓存的用户名和密码
        String username = PrefsUtils.getString(PreferenceKeys.username, "");
        String password = PrefsUtils.getString(PreferenceKeys.password, "");

        // Missing keys read as the "" default, so a missing username or password gives the
        // logged-out view and stops the refresh spinner.
        if (username.equals("") || password.equals("")) {
            //没有记住密码功能
            renderUser(null);
            binding.srlRefresh.setRefreshing(false);
            return;
        }

        // Both this lookup and the login below call renderUser, so whichever result arrives last
        // decides what is shown.
        fetchCurrentUser();

        // The fragment is the lifecycle owner, so the observer only receives results while the
        // fragment is active.
        LoginLoader.login(username, password).observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(@Nullable LoginBean loginBean) {
                // The spinner stops on every result, even a null one, before the check below.
                binding.srlRefresh.setRefreshing(false);
                // A null response or null data leaves the current display unchanged.
                if (loginBean == null || loginBean.getData() == null) {
                    return;
                }
                renderUser(loginBean.getData());
            }
        });
    }

    public void fetchCurrentUser() {
        UserSession.loadUserInfo(new UserCallback() {
            @Override
            public void onUserLoaded(User user) {
                renderUser(user);
            }
        });
    }

    public final void setupListeners() {
        // Pull-to-refresh reuses onLoadData, so it is subject to the same gate and the same 150 ms
        // delay.
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
            }
        });

        binding.tvLoginBtn.setOnClickListener(menuClickListener);
        binding.tvLogoutBtn.setOnClickListener(menuClickListener);

        binding.llMyDownload.setOnClickListener(menuClickListener);
        binding.llMyCollect.setOnClickListener(menuClickListener);
        binding.llMyShare.setOnClickListener(menuClickListener);
    }

    public final void renderUser(User user) {
        if (user != null) {
            // No separator is added between the server base and the avatar path; the default base
            // ends in a slash, and a base from the "welrelor.server" property must end in one too.
            ImageBindings.loadRoundedUrl(binding.ivAvatar, System.getProperty("welrelor.server", "https://www.ebook.example/") + user.getAvatar_big());
            binding.tvLoginBtn.setVisibility(View.GONE);
            binding.tvLogoutBtn.setVisibility(View.VISIBLE);
            binding.llAccount.setVisibility(View.VISIBLE);
            binding.tvUsername.setText(user.getUsername());
            // "%.1f" keeps one decimal place, so a balance of 12.34 shows as "￥ 12.3", using the
            // default locale's decimal mark.
            binding.tvRmb.setText(String.format("￥ %.1f", user.getRmb()));
            // "%d" needs an integer value, so getShubi must return an integer type.
            binding.tvShubi.setText(String.format("%s %d", MiscUtils.getString(R.string.book_shubi), user.getShubi()));
        } else {
            // With no user, the default avatar is loaded, the login button is shown, and the
            // logout button and account row are hidden.
            ImageBindings.loadRoundedResource(binding.ivAvatar, R.drawable.ic_avatar_default);
            binding.tvLoginBtn.setVisibility(View.VISIBLE);
            binding.tvLogoutBtn.setVisibility(View.GONE);
            binding.llAccount.setVisibility(View.GONE);
        }
    }
}
