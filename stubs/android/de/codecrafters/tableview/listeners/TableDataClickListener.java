/*
 * Stand-in for the codecrafters TableView 2.8 API (no registry serves it), written from this app's calls.
 */
package de.codecrafters.tableview.listeners;

/** Told when a data row of a TableView is clicked. */
public interface TableDataClickListener<T> {

    void onDataClicked(int rowIndex, T clickedData);
}
