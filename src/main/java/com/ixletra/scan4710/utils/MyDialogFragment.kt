/*
 * Edits the deletion settings kept in configs. Position mode uses numeric start and stop values;
 * character mode uses start and stop strings. Both mode flags are copied into working fields, and
 * the switches keep at most one of them on. OK checks the active mode's fields before writing the
 * flags and values back, while Cancel discards everything. Nothing reaches configs until the
 * checks pass.
 */
package com.ixletra.scan4710.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ixletra.scan4710.R
import com.ixletra.scan4710.configs.characterMode
import com.ixletra.scan4710.configs.deletePrefix
import com.ixletra.scan4710.configs.deletePrefix_char
import com.ixletra.scan4710.configs.deleteSuffix
import com.ixletra.scan4710.configs.deleteSuffix_char
import com.ixletra.scan4710.configs.positionMode
import com.ixletra.scan4710.view.SwitchItem

class MyDialogFragment : DialogFragment() {

    /**
     * Working copies of positionMode and characterMode; only the OK handler writes them back.
     */
    private var initStatePosition = false
    private var initStateCharacter = false

    companion object {
        /**
         * Attaches an empty argument bundle; no arguments are read back.
         */
        fun newInstance(): MyDialogFragment {
            val fragment = MyDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null)

        initStatePosition = positionMode
        initStateCharacter = characterMode

        val numStart = view.findViewById<EditText>(R.id.numStart_edit)
        val numStop = view.findViewById<EditText>(R.id.numStop_edit)
        val charStart = view.findViewById<EditText>(R.id.charStart_edit)
        val charStop = view.findViewById<EditText>(R.id.charStop_edit)
        val numSi = view.findViewById<SwitchItem>(R.id.si_num)
        val charSi = view.findViewById<SwitchItem>(R.id.si_char)

        val surely = view.findViewById<Button>(R.id.sure)
        val cancel = view.findViewById<Button>(R.id.cancel)

        // These filters are attached before the stored values are set below, so those values are
        // filtered by positionEditWatcher too.
        numStart.addTextChangedListener(
            WatcherTextChangedListener {
                positionEditWatcher(numStart)
            }
        )
        numStop.addTextChangedListener(
            WatcherTextChangedListener {
                positionEditWatcher(numStop)
            }
        )

        numStart.text =
            Editable.Factory.getInstance().newEditable("$deletePrefix")
        numStop.text =
            Editable.Factory.getInstance().newEditable("$deleteSuffix")
        charStart.text =
            Editable.Factory.getInstance().newEditable(deletePrefix_char)
        charStop.text =
            Editable.Factory.getInstance().newEditable(deleteSuffix_char)
        // The switches are set before their listeners are attached, so the starting state does not
        // run the exclusivity logic.
        numSi.setChecked(positionMode)
        charSi.setChecked(characterMode)
        // Turning one mode on while the other is on clears the other's flag and unchecks its
        // switch. Turning a mode off leaves the other unchanged.
        numSi.setOnCheckedChangeListener { view, isChecked ->
            if (initStateCharacter && isChecked) {
                initStateCharacter = false
                charSi.setChecked(initStateCharacter)
            }
            initStatePosition = isChecked
        }
        charSi.setOnCheckedChangeListener { view, isChecked ->
            if (initStatePosition && isChecked) {
                initStatePosition = false
                numSi.setChecked(initStatePosition)
            }
            initStateCharacter = isChecked
        }

        surely.setOnClickListener {
            // Checks run in order and stop at the first failure, which marks the field: empty
            // start, empty stop, zero start, zero stop, then start greater than stop. For example,
            // 5 and 3 flags the stop field. toInt cannot overflow because the filter allows at
            // most 99999.
            if (initStatePosition) {
                if (numStart.text.toString() == "") {
                    numStart.requestFocus()
                    numStart.setError(getString(R.string.enter_start))
                } else if (numStart.text.toString() != "" && numStop.text.toString() == "") {
                    numStop.requestFocus()
                    numStop.setError(getString(R.string.enter_stop))
                } else if (numStart.text.toString().toInt() == 0) {
                    numStart.requestFocus()
                    numStart.setError(getString(R.string.not_zero))
                } else if (numStop.text.toString().toInt() == 0) {
                    numStop.requestFocus()
                    numStop.setError(getString(R.string.not_zero))
                } else if (numStart.text.toString().toInt() > numStop.text.toString().toInt()) {
                    numStop.requestFocus()
                    numStop.setError(getString(R.string.must_more_than_start))
                } else {
                    // Only the numeric values are saved here; the character strings keep their
                    // stored values.
                    deletePrefix = numStart.text.toString().toInt()
                    deleteSuffix = numStop.text.toString().toInt()
                    positionMode = initStatePosition
                    characterMode = initStateCharacter
                    dismiss()
                }
            } else if (initStateCharacter) {
                // Character mode only requires both strings to be non-empty; their content is not
                // checked.
                if (charStart.text.toString() == "") {
                    charStart.requestFocus()
                    charStart.setError(getString(R.string.enter_char_start))
                } else if (charStart.text.toString() != "" && charStop.text.toString() == "") {
                    charStop.requestFocus()
                    charStop.setError(getString(R.string.enter_char_stop))
                } else {
                    // The numeric positions are left unchanged here.
                    deletePrefix_char = charStart.text.toString()
                    deleteSuffix_char = charStop.text.toString()
                    characterMode = initStateCharacter
                    positionMode = initStatePosition
                    dismiss()
                }

            } else {
                // With both modes off, only the flags are saved and no field is checked.
                characterMode = initStateCharacter
                positionMode = initStatePosition
                dismiss()
            }
        }

        // Closes without writing anything, so the working copies are discarded.
        cancel.setOnClickListener {
            dismiss()
        }

        return view
    }


}
