/*
 * Holds paging state: current page, rows per page (pageCnt) and page numbers per block
 * (chapterCnt), each kept positive by falling back to 1, 10 and 10. Calling setTotalCnt runs
 * set(), which builds the page-number list for the block holding the current page and the
 * previous/next block links. The other setters do not recompute, so setTotalCnt must come after
 * them; until it runs, getCurrentPageList returns null.
 */
package kr.co.valvitec.common.util;

public class Page {
	private boolean hasNext = false;
	private boolean hasPrevious = false;
	private int nextPage;
	private int previousPage;
	private int totalCnt; //total count
	private int page =1; //current page
	private int pageCnt =10; //count of vies per page
	private int chapterCnt =10; //count of pages to show thru paging function.
	private String[] currentPageList;
	public Page(int page) {
		if(page>0)
			this.page = page;
	}
	public Page(int page, int pageCnt, int chapterCnt) {
		if(page>0)
			this.page = page;
		if(pageCnt>0)
		this.pageCnt =pageCnt;
		if(chapterCnt>0)
		this.chapterCnt = chapterCnt;
	}
	/**
	 * Unparseable text, null included, falls back to page 1 and 10 rows; parsed values of zero or
	 * less are then ignored by the checks below.
	 */
	public Page(String page, String pageCnt, int chapterCnt) {
		int nPage = 1;
		try{
		nPage = Integer.parseInt(page);
		}catch(NumberFormatException e){
			nPage = 1;
		}
		int nPageCnt = 10;
		try{
		nPageCnt = Integer.parseInt(pageCnt);
		}catch(NumberFormatException e){
			nPageCnt = 10;
		}
		if(nPage>0)
			this.page = nPage;
		if(nPageCnt>0)
		this.pageCnt =nPageCnt;
		if(chapterCnt>0)
		this.chapterCnt = chapterCnt;
	}

	/**
	 * Rows are numbered from 1: page 2 with pageCnt 10 accepts rows 11 through 20.
	 */
	public boolean isInThisView(int current) {
	        int page = this.getPage();
	        int pageCnt = this.getPageCnt();

	        if (page > 0 && pageCnt > 0)
	        {
	            if (pageCnt * (page - 1) + 1 <= current && current <= pageCnt * page)
	            {
	                return true;
	            }
	            else
	            {
	                return false;
	            }
	        }
	        else
	        {
	            return true;
	        }
	    }
	
	/**
	 * A null pageObject treats every row as visible; otherwise the same range test as the instance
	 * method.
	 */
	static public boolean isInThisView(int current, Page pageObject) {
        if (pageObject == null)
        {
            return true;
        }

        int page = pageObject.getPage();
        int pageCnt = pageObject.getPageCnt();

        if (page > 0 && pageCnt > 0)
        {
            if (pageCnt * (page - 1) + 1 <= current && current <= pageCnt * page)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return true;
        }
    }
    
	/**
	 * Does not rebuild the page list or links; call setTotalCnt afterwards.
	 */
	public void setPage(int page) {
		if(page>0)
		this.page = page;
	}
	public void setPageCnt(int pageCnt) {
		if(pageCnt>0)
		this.pageCnt =pageCnt;
	}
	public void setChapterCnt(int chapterCnt) {
		if(chapterCnt>0)
		this.chapterCnt =chapterCnt;
	}
	/**
	 * A negative total is ignored, leaving the earlier list and links unchanged.
	 */
	public void setTotalCnt(int totalCnt) {
		if(totalCnt>=0){
			this.totalCnt = totalCnt;
			set();
		}
	}
	/**
	 * Example: totalCnt 250, pageCnt 10 gives 25 pages; chapterCnt 10 gives 3 blocks; page 13 is
	 * in block 2, so the list is "11".."20", previousPage 10, nextPage 21.
	 */
	private void set() 
	{
		/** total page count */
		int totalPages = (totalCnt+pageCnt-1) / pageCnt;
		int totalChapters =(totalPages+chapterCnt-1)/chapterCnt;
		int currentChapter = (page+chapterCnt-1)/chapterCnt;
		// Trims the last block: 25 pages in block 3 gives min(25,30)-20 = 5 entries; zero rows
		// gives an empty list.
		int len = Math.max(0, Math.min(totalPages,currentChapter*chapterCnt)-(currentChapter-1)*chapterCnt);
		currentPageList = new String[len];
		for (int y = 0; y < len; y++) {
			currentPageList[y] = String
					.valueOf((currentChapter - 1) * chapterCnt + 1 + y);
		}
		if (currentChapter == 1) {
			hasPrevious = false;
		} else {
			hasPrevious = true;
			previousPage = (currentChapter - 1) * chapterCnt;
		}

		if (currentChapter >= totalChapters) {
			hasNext = false;
		} else {
			hasNext = true;
			nextPage = currentChapter * chapterCnt + 1;
		}
	}
	public boolean getHasPrevious() {
		return this.hasPrevious;
	}

	public boolean getHasNext() {
		return this.hasNext;
	}

	public int getPreviousPage() {
		return this.previousPage;
	}

	public int getNextPage() {
		return this.nextPage;
	}

	public int getPage() {
		return page;
	}
	public int getPageCnt() {
		return this.pageCnt;
	}
	public int getChapterCnt() {
		return this.chapterCnt;
	}

	public int getTotalCnt() {
		return totalCnt;
	}
	/**
	 * CurrentPageList()
	 * 현재 페이지 chapter에 속해 있는 page에 대한 번호들을 반환한다.
	 * 
	 * @return String[] page node 번호에 관한 list
	 */
	public String[] getCurrentPageList() {
		return currentPageList;
	}	
}
