package topics

/**
 * Told which row of the feedback topic list was tapped.
 */
interface TopicSelectionListener {
    fun onTopicSelected(position: Int)
}
