/*
 * Feeds a ListView of lottery result rows, where each row is a list of up to three OpenData draws
 * of one lottery and the first draw's type picks one of four row layouts. getView inflates or
 * recycles a row and keeps its views in a ViewHolder subclass tagged on the row. It then writes
 * the name and three issue lines and calls setOpenNumbers, which turns the first draw's code into
 * balls and the other two codes into text lines. Each bet button calls the static callback shared
 * by all instances with the view id ltName2id gives for the row's name, so setClikeCallBack must
 * run before any tap.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.LotteryOnClikeCallBack;
import com.valmelin.lottery.R;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.view.Ball;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenDataAdapter extends BaseAdapter {
    /**
     * One entry per row; each inner list must hold at least one draw, since getItemViewType and
     * getView both read index 0, and only its first three are used.
     */
    private ArrayList<ArrayList<OpenData>> array;
    private LayoutInflater layoutInflater;
    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Static, so one callback serves every adapter instance and stays set after an adapter is
     * gone; it is only read when a bet button is tapped.
     */
    private static LotteryOnClikeCallBack clikeCallBack;
    /**
     * Maps a row's display name to the view id handed to the callback; built once per adapter in
     * the constructor, and get returns null for any name not listed.
     */
    private HashMap<String, Integer> ltName2id;

    public OpenDataAdapter(ArrayList<ArrayList<OpenData>> array, Context context) {
        this.array = array;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initLTName2id();
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // The superclass result is discarded; the type comes only from the first draw, and it must
        // lie in 0 to 3 because getViewTypeCount reports four types and ListView needs every type
        // below that count.
        super.getItemViewType(position);
        ArrayList<OpenData> opendata = array.get(position);
        final OpenData first = opendata.get(0);
        return first.type;
    }

    @Override
    public int getViewTypeCount() {
        // Four layouts: type 0 and 2 rows read their codes one character per ball, type 1 splits
        // on commas, and type 3 splits on commas after a plus.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder_SSC sscholder = null;
        ViewHolder_11X5 x11x5holder = null;
        ViewHolder_3D threeDholder = null;
        ViewHolder_SSQ ssqholder = null;

        ArrayList<OpenData> opendata = array.get(position);
        final OpenData first = opendata.get(0);
        final OpenData second;
        final OpenData third;
        // Pads short rows by repeating earlier draws so all three issue and number lines have a
        // source: with one draw all three lines show it, with two the third line repeats the
        // second, and draws past the third are ignored.
        if (opendata.size() == 1) {
            second = opendata.get(0);
            third = opendata.get(0);
        } else if (opendata.size() == 2) {
            second = opendata.get(1);
            third = opendata.get(1);
        } else {
            second = opendata.get(1);
            third = opendata.get(2);
        }

        // Read once up front because the inflate branch, the recycle branch and the bind switch
        // below all switch on it.
        int type = getItemViewType(position);

        // Fresh row: inflate the layout for this type, cache its seven text views and seven balls
        // in a holder, and tag the row with it so later recycles skip findViewById.
        if (convertView == null) {
            // 根据彩种类型来判断进入哪个方法
            switch (type) {
                case 0:
                    sscholder = new ViewHolder_SSC();
                    convertView = layoutInflater.inflate(R.layout.kaijiang_listview_item_ssc, null);
                    sscholder.lotteryName = (TextView) convertView.findViewById(R.id.lottery_name);
                    sscholder.betNow = (TextView) convertView.findViewById(R.id.lottery_bet);
                    sscholder.qishu1 = (TextView) convertView.findViewById(R.id.lottery_qishu_1);
                    sscholder.qishu2 = (TextView) convertView.findViewById(R.id.lottery_qishu_2);
                    sscholder.qishu3 = (TextView) convertView.findViewById(R.id.lottery_qishu_3);
                    sscholder.open_2s = (TextView) convertView.findViewById(R.id.open_num_2);
                    sscholder.open_3s = (TextView) convertView.findViewById(R.id.open_num_3);
                    sscholder.balls[0] = (Ball) convertView.findViewById(R.id.open_num_1_1);
                    sscholder.balls[1] = (Ball) convertView.findViewById(R.id.open_num_1_2);
                    sscholder.balls[2] = (Ball) convertView.findViewById(R.id.open_num_1_3);
                    sscholder.balls[3] = (Ball) convertView.findViewById(R.id.open_num_1_4);
                    sscholder.balls[4] = (Ball) convertView.findViewById(R.id.open_num_1_5);
                    sscholder.balls[5] = (Ball) convertView.findViewById(R.id.open_num_1_6);
                    sscholder.balls[6] = (Ball) convertView.findViewById(R.id.open_num_1_7);
                    convertView.setTag(sscholder);
                    break;
                case 1:
                    x11x5holder = new ViewHolder_11X5();
                    convertView = layoutInflater.inflate(R.layout.kaijiang_listview_item_11x5, null);
                    x11x5holder.lotteryName = (TextView) convertView.findViewById(R.id.lottery_name);
                    x11x5holder.betNow = (TextView) convertView.findViewById(R.id.lottery_bet);
                    x11x5holder.qishu1 = (TextView) convertView.findViewById(R.id.lottery_qishu_1);
                    x11x5holder.qishu2 = (TextView) convertView.findViewById(R.id.lottery_qishu_2);
                    x11x5holder.qishu3 = (TextView) convertView.findViewById(R.id.lottery_qishu_3);
                    x11x5holder.open_2s = (TextView) convertView.findViewById(R.id.open_num_2);
                    x11x5holder.open_3s = (TextView) convertView.findViewById(R.id.open_num_3);
                    x11x5holder.balls[0] = (Ball) convertView.findViewById(R.id.open_num_1_1);
                    x11x5holder.balls[1] = (Ball) convertView.findViewById(R.id.open_num_1_2);
                    x11x5holder.balls[2] = (Ball) convertView.findViewById(R.id.open_num_1_3);
                    x11x5holder.balls[3] = (Ball) convertView.findViewById(R.id.open_num_1_4);
                    x11x5holder.balls[4] = (Ball) convertView.findViewById(R.id.open_num_1_5);
                    x11x5holder.balls[5] = (Ball) convertView.findViewById(R.id.open_num_1_6);
                    x11x5holder.balls[6] = (Ball) convertView.findViewById(R.id.open_num_1_7);
                    convertView.setTag(x11x5holder);
                    break;
                case 2:
                    threeDholder = new ViewHolder_3D();
                    convertView = layoutInflater.inflate(R.layout.kaijiang_listview_item_3d, null);
                    threeDholder.lotteryName = (TextView) convertView.findViewById(R.id.lottery_name);
                    threeDholder.betNow = (TextView) convertView.findViewById(R.id.lottery_bet);
                    threeDholder.qishu1 = (TextView) convertView.findViewById(R.id.lottery_qishu_1);
                    threeDholder.qishu2 = (TextView) convertView.findViewById(R.id.lottery_qishu_2);
                    threeDholder.qishu3 = (TextView) convertView.findViewById(R.id.lottery_qishu_3);
                    threeDholder.open_2s = (TextView) convertView.findViewById(R.id.open_num_2);
                    threeDholder.open_3s = (TextView) convertView.findViewById(R.id.open_num_3);
                    threeDholder.balls[0] = (Ball) convertView.findViewById(R.id.open_num_1_1);
                    threeDholder.balls[1] = (Ball) convertView.findViewById(R.id.open_num_1_2);
                    threeDholder.balls[2] = (Ball) convertView.findViewById(R.id.open_num_1_3);
                    threeDholder.balls[3] = (Ball) convertView.findViewById(R.id.open_num_1_4);
                    threeDholder.balls[4] = (Ball) convertView.findViewById(R.id.open_num_1_5);
                    threeDholder.balls[5] = (Ball) convertView.findViewById(R.id.open_num_1_6);
                    threeDholder.balls[6] = (Ball) convertView.findViewById(R.id.open_num_1_7);
                    convertView.setTag(threeDholder);
                    break;
                case 3:
                    ssqholder = new ViewHolder_SSQ();
                    convertView = layoutInflater.inflate(R.layout.kaijiang_listview_item_dcb, null);
                    ssqholder.lotteryName = (TextView) convertView.findViewById(R.id.lottery_name);
                    ssqholder.betNow = (TextView) convertView.findViewById(R.id.lottery_bet);
                    ssqholder.qishu1 = (TextView) convertView.findViewById(R.id.lottery_qishu_1);
                    ssqholder.qishu2 = (TextView) convertView.findViewById(R.id.lottery_qishu_2);
                    ssqholder.qishu3 = (TextView) convertView.findViewById(R.id.lottery_qishu_3);
                    ssqholder.open_2s = (TextView) convertView.findViewById(R.id.open_num_2);
                    ssqholder.open_3s = (TextView) convertView.findViewById(R.id.open_num_3);
                    ssqholder.balls[0] = (Ball) convertView.findViewById(R.id.open_num_1_1);
                    ssqholder.balls[1] = (Ball) convertView.findViewById(R.id.open_num_1_2);
                    ssqholder.balls[2] = (Ball) convertView.findViewById(R.id.open_num_1_3);
                    ssqholder.balls[3] = (Ball) convertView.findViewById(R.id.open_num_1_4);
                    ssqholder.balls[4] = (Ball) convertView.findViewById(R.id.open_num_1_5);
                    ssqholder.balls[5] = (Ball) convertView.findViewById(R.id.open_num_1_6);
                    ssqholder.balls[6] = (Ball) convertView.findViewById(R.id.open_num_1_7);
                    convertView.setTag(ssqholder);
                    break;
            }
        } else {
            // 根据彩种类型来判断进入哪个方法
            switch (type) {
                case 0:
                    // ListView only hands back a recycled row built for the same view type, so
                    // this tag cast matches the holder class created in the inflate branch.
                    sscholder = (ViewHolder_SSC) convertView.getTag();
                    break;
                case 1:
                    x11x5holder = (ViewHolder_11X5) convertView.getTag();
                    break;
                case 2:
                    threeDholder = (ViewHolder_3D) convertView.getTag();
                    break;
                case 3:
                    ssqholder = (ViewHolder_SSQ) convertView.getTag();
                    break;
            }
        }
        // 根据彩种类型来判断进入哪个方法
        switch (type) {
            // Binding runs on every call, fresh or recycled, so each field set here overwrites
            // data left from the row's previous position.
            case 0:
                sscholder.lotteryName.setText(first.showName);
                sscholder.qishu1.setText(context.getString(R.string.betting_num, first.issue));
                sscholder.qishu2.setText(context.getString(R.string.betting_num, second.issue));
                sscholder.qishu3.setText(context.getString(R.string.betting_num, third.issue));
                // 设置当前点击跳转到彩种
                sscholder.betNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A new listener is attached on each bind and captures this row's first
                        // draw, so a recycled button targets the lottery now shown rather than the
                        // one it showed before.
                        clikeCallBack.onclick(ltName2id.get(first.showName));
                    }

                });
                // Mode 1 splits the code one character per ball; the type 2 rows below use the
                // same mode.
                setOpenNumbers(sscholder, first, second, third,1);
                break;
            case 1:
                x11x5holder.lotteryName.setText(first.showName);
                x11x5holder.qishu1.setText(context.getString(R.string.betting_num, first.issue));
                x11x5holder.qishu2.setText(context.getString(R.string.betting_num, second.issue));
                x11x5holder.qishu3.setText(context.getString(R.string.betting_num, third.issue));
                // 设置当前点击跳转到彩种
                x11x5holder.betNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        clikeCallBack.onclick(ltName2id.get(first.showName));
                    }

                });

                // Mode 2 splits comma-separated codes.
                setOpenNumbers(x11x5holder, first, second, third,2);
                break;
            case 2:
                threeDholder.lotteryName.setText(first.showName);
                threeDholder.qishu1.setText(context.getString(R.string.betting_num, first.issue));
                threeDholder.qishu2.setText(context.getString(R.string.betting_num, second.issue));
                threeDholder.qishu3.setText(context.getString(R.string.betting_num, third.issue));
                // 设置当前点击跳转到彩种
                threeDholder.betNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        clikeCallBack.onclick(ltName2id.get(first.showName));
                    }

                });
                setOpenNumbers(threeDholder, first, second, third,1);
                break;
            case 3:
                ssqholder.lotteryName.setText(first.showName);
                ssqholder.qishu1.setText(context.getString(R.string.betting_num, first.issue));
                ssqholder.qishu2.setText(context.getString(R.string.betting_num, second.issue));
                ssqholder.qishu3.setText(context.getString(R.string.betting_num, third.issue));
                // 设置当前点击跳转到彩种
                ssqholder.betNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        clikeCallBack.onclick(ltName2id.get(first.showName));
                    }

                });
                // Mode 3 treats the part after a plus sign as one more number and colours it on
                // the text lines.
                setOpenNumbers(ssqholder, first, second, third,3);
                break;
        }


        return convertView;
    }

    /**
     * Holds the views of one inflated row: the name, the bet button, three issue lines, the text
     * lines for the second and third draws, and seven balls for the first draw.
     */
    static class ViewHolder {
        TextView lotteryName;
        TextView betNow;
        TextView qishu1;
        TextView qishu2;
        TextView qishu3;
        TextView open_2s;
        TextView open_3s;
        /**
         * Fixed at seven slots, so the first draw's code must split into at most seven parts.
         */
        Ball[] balls = new Ball[7];// 开奖号码
    }

    /**
     * Empty subclasses, one per view type, so the holder's class records which layout a recycled
     * row was built from.
     */
    static class ViewHolder_SSC extends ViewHolder {

    }

    static class ViewHolder_11X5 extends ViewHolder {

    }

    static class ViewHolder_SSQ extends ViewHolder {

    }

    static class ViewHolder_3D extends ViewHolder {

    }

    /**
     * Fills the ball row from the first draw and the two text lines from the second and third,
     * splitting every code by mode type: 1 per character, 2 on commas, any other value on commas
     * after a plus is turned into a comma.
     */
    public void setOpenNumbers(ViewHolder holder, OpenData first, OpenData second, OpenData third,int type) {

        CharSequence secondCharSequence = null;
        CharSequence thirdCharSequence = null;


        String[] boll;
        String SecondStr = "";
        String ThirdStr = "";

        if (type==1) {
            int size = first.code.length();
            boll = new String[size];
            for (int i = 0; i < size; i++) {
                boll[i] = String.valueOf(first.code.charAt(i));
                SecondStr += String.valueOf(second.code.charAt(i)) + "   ";
                ThirdStr += String.valueOf(third.code.charAt(i)) + "   ";
            }
        } else if(type==2) {
            // E.g. 01,02,03,04,05 gives five balls, and the same code on a text line becomes 01
            // 02   03   04   05.
            boll = first.code.split(",");
            SecondStr = second.code.replaceAll(",", "   ");
            ThirdStr = third.code.replaceAll(",", "   ");
        }else{
            // E.g. 01,02,03,04,05,06+07 becomes seven parts, so all seven balls show, with 07 in
            // the seventh.
            boll = first.code.replace("+", ",").split(",");
            SecondStr = second.code.replace("+", ",").replaceAll(",", "   ");
            ThirdStr = third.code.replace("+", ",").replaceAll(",", "   ");
            // The span covers the last two characters of the line, so the final number is taken to
            // be two characters wide; e.g. 07 at the end of 01   02   03   04   05   06   07 gets
            // the colour resource.
            SpannableStringBuilder builder = new SpannableStringBuilder(SecondStr.trim());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.kaijiang_list_item_dcb_blue_number_color));
            builder.setSpan(blueSpan, SecondStr.length() - 2,
                    SecondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            secondCharSequence = builder;
            // Same colouring for the third draw's line.
            SpannableStringBuilder builder2 = new SpannableStringBuilder(ThirdStr.trim());
            ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.kaijiang_list_item_dcb_blue_number_color));
            builder2.setSpan(blueSpan2, ThirdStr.length() - 2,
                    ThirdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            thirdCharSequence = builder2;
        }
        // Shows one ball per part and hides the remaining slots with GONE, so a recycled row that
        // showed seven balls collapses to five for a five-part code.
        int len = boll.length;
        for (int i = 0; i < len; i++) {
            holder.balls[i].setVisibility(View.VISIBLE);
            holder.balls[i].setNumber2(boll[i], true);
        }
        for (int i = len; i < 7; i++) {
            holder.balls[i].setVisibility(View.GONE);
        }
        // Modes 1 and 2 leave the CharSequence null and fall back to the plain trimmed string,
        // which drops the trailing spaces the per-character loop adds.
        holder.open_2s.setText(secondCharSequence == null ? SecondStr.trim() : secondCharSequence);
        holder.open_3s.setText(thirdCharSequence == null ? ThirdStr.trim() : thirdCharSequence);
    }

    /**
     * Replaces the callback for every adapter instance at once, since the field is static.
     */
    public static void setClikeCallBack(LotteryOnClikeCallBack CallBack) {
        clikeCallBack = CallBack;
    }

    /**
     * Lookups are exact string matches against OpenData.showName, so a row's name must equal one
     * of these keys character for character.
     */
    private void initLTName2id() {
        ltName2id = new HashMap<String, Integer>();
        ltName2id.put("吉利分分彩", R.id.lottery_jlff_lin);
        ltName2id.put("乐利时时彩", R.id.lottery_ll_lin);
        ltName2id.put("乐利11选5", R.id.lottery_ll11x5_lin);
        ltName2id.put("重庆时时彩", R.id.lottery_cq_lin);
        ltName2id.put("山东11选5", R.id.lottery_sd_lin);
        ltName2id.put("3D", R.id.lottery_3d_lin);
        ltName2id.put("双色球", R.id.lottery_ssq_lin);
        ltName2id.put("江西时时彩", R.id.lottery_jxssc_lin);
        ltName2id.put("新疆时时彩", R.id.lottery_xjssc_lin);
        ltName2id.put("天津时时彩", R.id.lottery_tjssc_lin);
    }

}
