/*
 * Shows an editable list of people, one row per model in a fixed list, and passes date, time,
 * place and gotra edits back to the caller. onBindViewHolder fills each row from its model and
 * wires the taps. The check icon flips the model's isChecked in place and redraws the list. The
 * other taps only report the row position through OnMatchMakingAddItemClickListener, so the caller
 * must change the model and refresh the adapter itself.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.RowActivityMatchMakingAddBinding
import com.pelvara.rjmp.helper.DateHelper
import com.pelvara.rjmp.interfaces.OnMatchMakingAddItemClickListener
import com.pelvara.rjmp.models.MatchMakingAddModel

class MatchMakingAddAdapter(private val mContext: Context, private val matchMakingAddModels: List<MatchMakingAddModel>, private val onItemClickListener: OnMatchMakingAddItemClickListener) : RecyclerView.Adapter<MatchMakingAddAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return matchMakingAddModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = RowActivityMatchMakingAddBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val matchMakingAddModel = getItem(position)

        holder.tvName?.text = matchMakingAddModel.name
        // dob goes through DateHelper with the pattern dd/MM/yyyy before it is shown.
        holder.tvBirthDate?.text = DateHelper.getFormattedDate("dd/MM/yyyy", matchMakingAddModel.dob)
        holder.tvBirthTime?.text = matchMakingAddModel.birthTime
        holder.tvBirthPlace?.text = matchMakingAddModel.birthPlace
        holder.tvNanihalGotra?.text = matchMakingAddModel.nanihalGotra

        // The icon is set from isChecked on every bind, so a recycled row never keeps the tick of
        // the model it showed before.
        holder.ivCheck?.setImageResource(if (matchMakingAddModel.isChecked) R.drawable.ic_action_check else R.drawable.ic_action_uncheck)
        holder.ivCheck?.setOnClickListener {
            // The toggle changes the model object itself. notifyDataSetChanged then rebinds every
            // visible row, and that redraws this icon from the new value.
            matchMakingAddModel.isChecked = !matchMakingAddModel.isChecked
            notifyDataSetChanged()
        }
        // Each listener captures the position from this bind. The adapter never adds or removes
        // items, so that index still points at the same model when the row is tapped.
        holder.llBirthDate?.setOnClickListener {
            onItemClickListener.onBirthDateItemClick(position)
        }
        holder.llBirthTime?.setOnClickListener {
            onItemClickListener.onBirthTimeItemClick(position)
        }
        holder.tvBirthPlace?.setOnClickListener {
            onItemClickListener.onBirthPlaceItemClick(position)
        }
        holder.tvNanihalGotra?.setOnClickListener {
            onItemClickListener.onNanihalGotraItemClick(position)
        }
    }

    private fun getItem(position: Int): MatchMakingAddModel {
        return matchMakingAddModels[position]
    }

    /**
     * Holds the row views taken from the generated binding. The fields are nullable, which is why
     * onBindViewHolder reaches them with safe calls.
     */
    inner class MyViewHolder(binding: RowActivityMatchMakingAddBinding) : RecyclerView.ViewHolder(binding.root) {
        var tvName: TextView? = binding.tvName

        var ivCheck: ImageView? = binding.ivCheck

        var llBirthTime: LinearLayout? = binding.llBirthTime

        var tvBirthTime: TextView? = binding.tvBirthTime

        var tvBirthPlace: TextView? = binding.tvBirthPlace

        var tvNanihalGotra: TextView? = binding.tvNanihalGotra

        var llBirthDate: LinearLayout? = binding.llBirthDate

        var tvBirthDate: TextView? = binding.tvBirthDate
    }

}
