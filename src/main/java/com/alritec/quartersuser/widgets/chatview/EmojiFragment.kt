/*
 * Each page reads its code points from the arguments set by newInstance, so the list is still
 * there when the fragment is recreated. The grid shows one cell per code point and then a trailing
 * delete cell. Taps go to the shared LeoOnItemClickManagerUtils instance.
 */
package com.alritec.quartersuser.widgets.chatview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import androidx.fragment.app.Fragment
import com.alritec.quartersuser.R

/**
 * One page of the emoji panel: the given code points in a grid, then a delete key. A tap goes to
 * LeoOnItemClickManagerUtils, which edits the attached EditText.
 */
class EmojiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val codePoints = requireArguments().getIntArray(CODE_POINTS)!!
        val cells = codePoints.map { String(Character.toChars(it)) } + "⌫"
        return GridView(requireContext()).apply {
            numColumns = 7
            adapter = ArrayAdapter(requireContext(), R.layout.wg_item_emoji, cells)
            setOnItemClickListener { _, _, position, _ ->
                val manager = LeoOnItemClickManagerUtils.getInstance(requireContext())
                // Positions below the code-point count are emoji, and the one extra position at
                // the end is the delete key. With 20 code points, position 20 deletes.
                if (position < codePoints.size) manager.insertEmoji(codePoints[position]) else manager.deleteBeforeCursor()
            }
        }
    }

    companion object {
        private const val CODE_POINTS = "codePoints"

        fun newInstance(codePoints: Array<Int>): EmojiFragment = EmojiFragment().apply {
            arguments = Bundle().apply { putIntArray(CODE_POINTS, codePoints.toIntArray()) }
        }
    }
}
