/*
 * RecyclerView holder for a LoadLaterBinding row that exposes its LoadLaterView, which the
 * load-later actions switch.
 */
package app.landedor.results

import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.LoadLaterView
import app.binding.LoadLaterBinding

class LoadLaterViewHolder(binding: LoadLaterBinding) : RecyclerView.ViewHolder(binding.root) {
    val loadLaterView: LoadLaterView = binding.loadLaterView
}
