/*
 * Renders a nine-cell lucky-draw board: the eight outer cells show prize labels, and the centre
 * cell shows only a tips background. LuckyDrawView lays the cells out three per row. Each adapter
 * position becomes a prize index through positionToPrize. That index picks the label and is
 * compared with highlightedPosition, which LuckyDrawView sets and then refreshes through
 * findPositionForValue.
 */
package com.talrobex.motionpro.business.main.task.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.health.app.R
import com.talrobex.motionpro.business.main.task.view.LuckyDrawView.LuckyDrawClickListener

class LuckyDrawAdapter(var clickListener: LuckyDrawClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps adapter position to prize index. With three columns, prizes 0 to 7 run clockwise round
     * the border from the top-left cell, and prize 8 sits at position 4, the centre.
     */
    private var positionToPrize = mapOf(
        0 to 0, 1 to 1, 2 to 2, 3 to 7, 4 to 8, 5 to 3, 6 to 6, 7 to 5, 8 to 4


    )
    /**
     * Holds a prize index, not an adapter position; -1 means nothing has been highlighted yet.
     */
    var highlightedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LuckyDrawItem(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_high_twenty_view,
                parent,
                false
            ), clickListener
        )
        return holder
    }

    /**
     * 根据价值找到第一个匹配的键位置。
     *
     * @param value 要查找的值
     * @return 键的位置，如果未找到则返回 -1
     */
    fun findPositionForValue(value: Int): Int {
        // The values are unique, so the first match is the only one; for example, prize 3 gives
        // position 5.
        for ((key, mappedValue) in positionToPrize) {
            if (mappedValue == value) {
                return key
            }
        }
        return -1 // 如果未找到则返回 -1
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder as LuckyDrawItem
        // Positions 0..8 are all keys, so prize is non-null for every position the item count
        // allows.
        val prize = positionToPrize[position]
        val highlightedPosition = highlightedPosition
        // This branch handles every cell but the centre. Both branches set all visibilities and
        // backgrounds, so a recycled holder keeps nothing from the cell it showed before.
        if (!(prize != null && prize == 8)) {

            // The label is found by prize index, for example position 5, then prize 3, then
            // "0.20".
            itemView.valueText.text = itemView.labels[prize!!]
            itemView.lotteryImage.visibility = View.VISIBLE
            itemView.nameText.visibility = View.VISIBLE
            itemView.iconImage.visibility = View.VISIBLE
            itemView.valueText.visibility = View.VISIBLE
            itemView.subText.visibility = View.VISIBLE

            if (highlightedPosition == prize) {
                itemView.lotteryImage.setBackgroundResource(R.mipmap.bg_cj_3);
                itemView.iconImage.setBackgroundResource(R.mipmap.icon_wx)
                itemView.nameText.setTextColor(Color.parseColor("#FFFFFFFF"))
                itemView.valueText.setTextColor(Color.parseColor("#FFFFFFFF"))
                itemView.subText.setTextColor(Color.parseColor("#FFFFFFFF"))


            } else {
                itemView.iconImage.setBackgroundResource(R.mipmap.icon_green_wx);
                itemView.lotteryImage.setBackgroundResource(R.mipmap.bg_cj_2);
                itemView.nameText.setTextColor(Color.parseColor("#ff0cbf61"))
                itemView.valueText.setTextColor(Color.parseColor("#fffc4d22"))
                itemView.subText.setTextColor(Color.parseColor("#fffc4d22"))
            }
        } else {
            itemView.lotteryImage.setBackgroundResource(R.mipmap.bg_cj_tips_1);
            itemView.iconImage.visibility = View.GONE
            itemView.nameText.visibility = View.GONE
            itemView.valueText.visibility = View.GONE
            itemView.subText.visibility = View.GONE
            itemView.lotteryImage.visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        // Must match the nine keys of positionToPrize and the nine labels.
        return 9
    }

    companion object {
        /**
         * Indexed by prize index; LuckyDrawView looks a label up here to choose where the
         * highlight stops, and index 8 is the centre's.
         */
        val PRIZE_LABELS = arrayOf(
            "0.01",
            "20.0",
            "0.00-30",
            "0.20",
            "1.00",
            "0.30",
            "0.1-20",
            "10.0",
            ""
        );
    }

    class LuckyDrawItem(view: View, onClick: LuckyDrawClickListener) :
        RecyclerView.ViewHolder(view) {
        var clickListener: LuckyDrawClickListener = onClick
        /**
         * The !! makes holder creation fail if the layout lacks any of these ids.
         */
        val iconImage = itemView.findViewById<ImageView>(R.id.lottery1_icon_1)!!
        val nameText = itemView.findViewById<TextView>(R.id.tv_lottery_name)!!
        val valueText = itemView.findViewById<TextView>(R.id.lottery1_txt_1)!!
        val subText = itemView.findViewById<TextView>(R.id.lottery1_txt_2)!!
        val lotteryImage = itemView.findViewById<ImageView>(R.id.iv_lottery)!!

        val labels = PRIZE_LABELS


    }


}
