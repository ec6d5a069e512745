package data

/** What ShowAllActivity is showing: one category of the feed, or the saved favourites. */
enum class StationListType {
    CATEGORY,
    FAV
}
