package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Layout resource is supplied by the caller and inflated as the sheet's content. It is kept in
 * the arguments, so the system can re-create the fragment through the no-argument constructor.
 */
class RoundedBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    constructor(layoutRes: Int) : this() {
        arguments = Bundle().apply { putInt("layoutRes", layoutRes) }
    }

    private val layoutRes get() = requireArguments().getInt("layoutRes")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(layoutRes, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme applies the style from getTheme to the dialog.
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Expand the sheet to full height as soon as it is shown
        dialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // Full-height layout lets the expanded state fill the screen instead of wrapping
            // content.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed and isHideable, dragging down from expanded dismisses the sheet
            // instead of stopping at a peek height.
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
