/*
 * Presents a bottom sheet of games, two rows high and four columns wide per screen, fetched from
 * the server each time the dialog is shown. The response is padded with nulls to a multiple of
 * eight and reordered in blocks of eight, then an EventBus event brings the refresh onto the main
 * thread, where the adapter is notified and one page dot per block is rebuilt. EventBus
 * registration lasts from show to dismiss, so a response arriving after dismissal changes the list
 * but triggers no redraw. Tapping a game passes it to the listener and closes the dialog.
 */
package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseAdapter;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.pojo.game.GameItem;
import com.bratetix.onetwo.pojo.game.GameListResponse;
import com.bratetix.onetwo.util.HttpUtils;
import com.bratetix.onetwo.util.ImageUtil;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MyRecyclerView rv_gamelist;
    private GameAdapter mGameAdapter;
    private ArrayList<GameItem> mGames;
    /**
     * Click listeners cached by game id, so rebinding a cell reuses one GameClick per id instead
     * of creating a new one.
     */
    private HashMap<String, GameClick> mGameListeners;
    private GameListEvent gameListEvent;
    private LinearLayout indeLL;
    private PagingScrollHelper mPagingHelper;
    /**
     * One view per eight-item page; lastPage is the index currently lit, or -1 when none is.
     */
    private View[] mPageIndicators;
    private int lastPage = -1;

    private int itemW;
    private int itemH;

    private GameListListener listener;

    public GameListDialog(@NonNull Context context) {
        super(context);
    }

    public GameListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GameListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_gamelist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_gamelist = (MyRecyclerView) findViewById(R.id.rv_gamelist);
        indeLL = (LinearLayout) findViewById(R.id.indeLL);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Each cell is a quarter of the screen width and 1.2 times as tall; on a 1080 px wide
        // screen that is 270 by 324 px, and the window height is two such rows plus dip2px(35),
        // taken as a fraction of the screen height.
        itemW = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
        itemH = (int) (itemW * 1.2f);

        float dialogh = itemH * 2 + DisplayUtil.dip2px(35, getContext());

        float hsc = dialogh / DisplayUtil.getScreenHeight(getContext());

        initWindow(1, hsc, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registering here and unregistering in onDismiss ties event delivery to visibility, and
        // the list is fetched again on every show.
        EventBus.getDefault().register(this);
        getGames();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void initList() {
        mGames = new ArrayList<GameItem>();
        mGameAdapter = new GameAdapter(getContext(), mGames);

        // Two spans laid out horizontally, with cells a quarter screen wide, give two rows of four
        // visible cells, matching one eight-item page.
        rv_gamelist.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayout.HORIZONTAL, false));
        rv_gamelist.setAdapter(mGameAdapter);
    }


    private void getGames() {
        // One event object is created and reused for every reload; it carries no data, since the
        // subscriber reads mGames directly.
        if (gameListEvent == null) {
            gameListEvent = new GameListEvent();
        }

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/game/list?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String string) {
                super.onHttpSuccess(string);
                try {
                    Gson gson = new Gson();
                    GameListResponse responseResult = gson.fromJson(string, GameListResponse.class);

                    // A code other than "200" changes nothing, leaving the previous list in place;
                    // a body Gson cannot parse throws and ends in the toast below.
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<GameItem> games = responseResult.data;
                        mGames.clear();
                        // An empty or missing data list still clears mGames and posts the event,
                        // so the grid empties and no page dots are built.
                        if (games != null && games.size() != 0) {
                            int gameCount = games.size();
                            // Padding to a multiple of eight lets the index shuffle below reach
                            // i+3 without running off the end; 10 games get 6 nulls and become 16,
                            // two pages.
                            int yu = gameCount % 8;
                            if (yu != 0) {
                                for (int i = 0; i < 8 - yu; i++) {
                                    games.add(null);
                                }
                                gameCount = games.size();
                            }
                            // Within each block of eight the output order is source items
                            // 0,4,1,5,2,6,3,7, so a grid filling its two rows column by column
                            // shows items 0-3 on top and 4-7 below.
                            for (int i = 0; i < gameCount; i++) {
                                int slot = i % 8;
                                if (slot == 0) {
                                    mGames.add(games.get(i));
                                } else if (slot == 1) {
                                    mGames.add(games.get(i + 3));
                                } else if (slot == 2) {
                                    mGames.add(games.get(i - 1));
                                } else if (slot == 3) {
                                    mGames.add(games.get(i + 2));
                                } else if (slot == 4) {
                                    mGames.add(games.get(i - 2));
                                } else if (slot == 5) {
                                    mGames.add(games.get(i + 1));
                                } else if (slot == 6) {
                                    mGames.add(games.get(i - 3));
                                } else if (slot == 7) {
                                    mGames.add(games.get(i));
                                }
                            }
                            // The padded response list is no longer needed once its items are
                            // copied into mGames.
                            games.clear();
                        }
                        // Posting instead of refreshing here lets ThreadMode.MAIN run the UI
                        // update on the main thread, whatever thread this callback uses.
                        EventBus.getDefault().post(gameListEvent);
                    }

                } catch (Exception e1) {
                    Toast.makeText(getContext(), R.string.Tip_JSON_PARSE_E, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onItemSelected(GameItem item) {
        if (listener != null) {
            listener.onSelected(item);
        }
        dismiss();
    }

    public void setListener(GameListListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListChanged(GameListEvent event) {
        if (mGames != null) {
            mGameAdapter.notifyDataSetChanged();
            // Exact, because the list was padded to a multiple of eight.
            int pagecount = mGames.size() / 8;
            // The paging helper is attached once, but the indicators and the lit index are rebuilt on
            // every reload.
            if (mPagingHelper == null) {
                mPagingHelper = new PagingScrollHelper();
                mPagingHelper.setUpRecycleView(rv_gamelist);
            }
            mPageIndicators = new View[pagecount];
            lastPage = -1;
            indeLL.removeAllViews();
            int vsize = DisplayUtil.dip2px(8, getContext());
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(vsize, vsize);
            // Margins are raw pixels, while the dot size goes through dip2px.
            vlp.leftMargin = 5;
            vlp.rightMargin = 5;
            for (int i = 0; i < pagecount; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.drawable.shape_indicator_1_no);
                indeLL.addView(view, vlp);
                mPageIndicators[i] = view;
            }
            // The page listener is set again on every reload, replacing the previous one on the
            // same helper.
            mPagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {

                @Override
                public void onPageChange(int index) {
                    setPage(index);
                }
            });
            // Lights the first dot; the others keep the background they were created with.
            setPage(0);
        }
    }

    private void setPage(int index) {
        // An index beyond the dot count is ignored; moving from page 0 to 1 resets dot 0 and
        // lights dot 1.
        if (mPageIndicators != null && mPageIndicators.length > index) {
            if (lastPage != -1) {
                mPageIndicators[lastPage].setBackgroundResource(R.drawable.shape_indicator_no);
            }
            if (mPageIndicators.length != 0) {
                mPageIndicators[index].setBackgroundResource(R.drawable.shape_indicator_on);
            }
            lastPage = index;
        }
    }

    private class GameAdapter extends BaseAdapter<GameHolder, GameItem> {

        public GameAdapter(Context context, ArrayList<GameItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_gamelist, parent, false);
        }

        @Override
        protected GameHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GameHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(GameHolder holder, int position) {
            GameItem item = getItem(position);
            holder.itemView.getLayoutParams().width = itemW;
            holder.itemView.getLayoutParams().height = itemH;

            // Null padding cells keep their size but hide both views and take no clicks, so
            // partial pages stay aligned.
            if (item == null) {
                holder.iv_ico.setVisibility(View.INVISIBLE);
                holder.tv_name.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.iv_ico.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.VISIBLE);
                // The icon square is 65% of the cell width, 175 px on a 1080 px wide screen.
                holder.iv_ico.getLayoutParams().width = (int) (itemW * 0.65f);
                holder.iv_ico.getLayoutParams().height = (int) (itemW * 0.65f);

                holder.tv_name.setText(item.name);
                ImageUtil.showUrl(getContext(), holder.iv_ico, 150, 150, item.icon);
                holder.itemView.setOnClickListener(addGameListener(item.gameid, item));
            }
        }

    }

    private class GameHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public ImageView iv_ico;

        public GameHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_ico = (ImageView) itemView.findViewById(R.id.iv_ico);
        }
    }

    /**
     * Looks the listener up by game id and creates one only when absent, so a cached GameClick
     * keeps the GameItem it was first built with, even after a reload brings a new object with the
     * same id.
     */
    private GameClick addGameListener(String id, GameItem item) {
        if (mGameListeners == null) {
            mGameListeners = new HashMap<>();
        }
        GameClick listener = mGameListeners.get(id);
        if (listener == null) {
            listener = new GameClick(item);
            mGameListeners.put(id, listener);
        }
        return listener;
    }

    /**
     * Empties the cache so the next binds create listeners from the current items.
     */
    private void clearGameListener() {
        if (mGameListeners != null) {
            mGameListeners.clear();
        }
    }

    private class GameClick implements View.OnClickListener {

        private GameItem mItem;

        public GameClick(GameItem game) {
            this.mItem = game;
        }

        @Override
        public void onClick(View v) {
            // Passes the captured item on; onItemSelected then dismisses, which also unregisters
            // from EventBus.
            onItemSelected(mItem);
        }
    }
}
