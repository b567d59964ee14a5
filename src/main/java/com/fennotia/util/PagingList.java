package com.fennotia.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a string list into 1-based pages of recordsPerPage records (4 by default).
 */
public class PagingList {

	// no. of records on each page
	private int recordsPerPage = 4;
	// no. of pages required to display all the records in the underlying list
	private int noOfPages = 0;
	// total no. of records in the underlying list
	private int totalRecords = 0;
	// the current page
	private int currentPage = 1;

	// the underlying list that needs to be paged
	private List<String> listRecords;

	/**
	 * 
	 * @param listRecords
	 *            - list object of records to be paged
	 */
	public PagingList(List<String> listRecords) {
		// Null or empty input gives 0 records per page and 1 page. getRecords then returns null,
		// and nextPage and prevPage stay on page 1 and return false.
		if (listRecords == null || listRecords.isEmpty()) {
			this.listRecords = new ArrayList<>();
			this.recordsPerPage = 0;
			this.noOfPages = 1;
			this.totalRecords = 0;
			this.currentPage = 1;
		} else {
			this.listRecords = listRecords;
		}
		populateParamsForPaging();
	}
	
	public boolean isEmpty() {
		return this.listRecords.isEmpty();
	}

	public int getNoOfPages() {
		return noOfPages;
	}

	/**
	 * Compute the paging parameters
	 */
	private void populateParamsForPaging() {

		// the total no. of records is obtained from the underlying list
		this.totalRecords = this.listRecords.size();

		// set no. of records per page to the total records if total number of
		// records is less than records per page
		if (this.listRecords.size() < this.recordsPerPage) {
			// The shrink is kept: a 3-record list gets 3 per page and 1 page.
			this.recordsPerPage = this.listRecords.size();
		}

		// compute the number of pages is required based on the number of
		// records
		if (this.totalRecords > 0 && this.recordsPerPage > 0) {
			// Ceiling division: 10 records at 4 per page is 2.5, which gives 3 pages.
			float floatNoOfPages = (float) this.totalRecords
					/ this.recordsPerPage;
			int intNoOfPages = (int) floatNoOfPages;

			if (floatNoOfPages > intNoOfPages) {
				this.noOfPages = intNoOfPages + 1;
			} else {
				this.noOfPages = intNoOfPages;
			}
		}
	}

	/**
	 * Set the number of records to display on each page
	 * 
	 * @param recordsPerPage
	 */
	public void setRecordsPerPage(int recordsPerPage) {
		// Zero or negative values are ignored and the old paging is kept.
		if (recordsPerPage > 0) {
			this.recordsPerPage = recordsPerPage;
			// re-compute parameters for paging based on the new value for
			// records per page
			populateParamsForPaging();
			if (this.currentPage > this.noOfPages) {
				this.currentPage = this.noOfPages;
			}
		}
	}

	/**
	 * Increments the current page number
	 * 
	 * @return true if the page could be incremented based on the total number
	 *         of permissible pages, false otherwise
	 */
	public boolean nextPage() {
		// Steps forward first, then steps back if that went past the last page. At the end it
		// stays on the last page and returns false.
		this.currentPage++;
		boolean result = false;
		if (this.currentPage <= this.noOfPages) {
			result = true;
		} else {
			this.currentPage = this.noOfPages;
		}
		return result;
	}

	/**
	 * Decrements the current page number
	 * 
	 * @return true if the page could be decremented based on the total number
	 *         of permissible pages, false otherwise
	 */
	public boolean prevPage() {
		// Below page 1 it resets to 1 and returns false.
		this.currentPage--;
		boolean result = false;
		if (this.currentPage > 0) {
			result = true;
		} else {
			this.currentPage = 1;
		}
		return result;
	}

	/**
	 * 
	 * @return the current page number
	 */
	public int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Set the input value as the current page number
	 * 
	 * @param currentPage
	 */
	public boolean setCurrentPage(int currentPage) {
		boolean currentPageSet = false;
		// An out-of-range page leaves the current page unchanged and returns false.
		if (currentPage > 0 && currentPage <= this.noOfPages) {
			this.currentPage = currentPage;
			currentPageSet = true;
		}
		return currentPageSet;
	}

	/**
	 * Returns an array of the object records that need to be displayed for the
	 * current page
	 */
	public Object[] getRecords() {
		// For 10 records at 4 per page, page 3 gives last 11 and start 8. Last is clipped to 9, so
		// indexes 8 and 9 are returned. A start past the end returns null, not an empty array.
		int lastRecordIndex = (this.currentPage * this.recordsPerPage) - 1;
		int startRecordIndex = lastRecordIndex - this.recordsPerPage + 1;
		if (lastRecordIndex > listRecords.size() - 1) {
			lastRecordIndex = listRecords.size() - 1;
		}
		Object[] records = null;
		if (lastRecordIndex < startRecordIndex) {
			records = null;
		} else {
			records = new Object[(lastRecordIndex - startRecordIndex) + 1];
			int count = 0;
			for (int i = startRecordIndex; i <= lastRecordIndex; i++) {
				records[count++] = this.listRecords.get(i);
			}
		}

		return records;
	}

}
