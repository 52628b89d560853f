/*
 * Shows a vertical list of WalkLeanBean items loaded by LearnViewModel, with a HintView covering
 * the loading, empty and error states. onViewCreated wires up the RecyclerView and adapter,
 * observes the view model's state and then calls load. Each state maps to one HintView type, and
 * the hint's error listener calls load again as a retry. setNewFragment lets other code stack a
 * fragment over the activity's content while this one stays underneath.
 */
package com.talrobex.motionpro.business.store.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFragment
import com.talrobex.framework.view.HintView
import com.talrobex.motionpro.business.store.learn.bean.WalkLeanBean
import com.talrobex.motionpro.databinding.StoreFragmentLearnBinding
import app.core.AppGlobals
import common.RecordState.RecordEmptyState
import common.RecordState.RecordErrorState
import common.RecordState.RecordLoadingState
import common.RecordState.RecordSuccessState

class LearnFragment : BaseFragment() {

    /**
     * Created once per fragment instance, so the same view hierarchy is returned if onCreateView
     * runs again.
     */
    private val binding by lazy {
        StoreFragmentLearnBinding.inflate(LayoutInflater.from(AppGlobals.context))
    }
    private val adapter by lazy { ListAdapter(this) }

    /**
     * Scoped to this fragment, so the view model and its state survive configuration changes.
     */
    private val viewModel by viewModels<LearnViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            hintView.setLoadingImage(R.drawable.hint_loading_m)
            hintView.setErrorImageResourceId(R.drawable.hint_error_m)
            listView.adapter = adapter
            listView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            hintView.setErrorListener {
                viewModel.load()
            }
        }
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is RecordLoadingState -> {
                    binding.hintView.showHint(HintView.HintType.LOADING)
                }
                is RecordSuccessState -> {
                    // Items are set before the hint is hidden, so the list is filled when it
                    // becomes visible.
                    adapter.setItems(it.data as List<WalkLeanBean>)
                    binding.hintView.showHint(HintView.HintType.HINDDEN)
                }
                is RecordEmptyState -> {
                    binding.hintView.apply {
                        setVisibility(View.VISIBLE)
                        // The empty state reuses the error image slot with the empty drawable.
                        setErrorImageResourceId(R.drawable.hint_empty_m)
                        showHint(HintView.HintType.NO_DATA)
                    }
                }
                is RecordErrorState -> {
                    binding.hintView.apply {
                        setVisibility(View.VISIBLE)
                        // The error image is set again here because an earlier empty state may
                        // have replaced it with the empty drawable.
                        setErrorImageResourceId(R.drawable.hint_error_m)
                        showHint(HintView.HintType.NETWORK_ERROR)
                    }
                }
            }
        }

        // The first load starts only after the observer is registered.
        viewModel.load()
    }

    /** Shows [fragment] over the whole screen; back returns to the list. */
    fun setNewFragment(fragment: Fragment) {
        // add keeps this fragment and its view under the new one instead of replacing it.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }
}
