/*
 * Pairs one ExpertO with a collection of ReportRecordO registrations. Both are plain references
 * set by callers, and BasePojo's reflective equality and hashing cover the expert and the whole
 * collection.
 */
package com.cyberia.exam.pojo;

import java.util.Collection;

public class ExpertReportRecordO extends BasePojo{

	private static final long serialVersionUID = 1L;
	
	protected ExpertO expert;		//聘请专家
	protected Collection<ReportRecordO> reportRecords;		//项目申报
	
	public ExpertO getExpert() {
		return expert;
	}
	public void setExpert(ExpertO expert) {
		this.expert = expert;
	}
	public Collection<ReportRecordO> getReportRecords() {
		return reportRecords;
	}
	public void setReportRecords(Collection<ReportRecordO> reportRecords) {
		this.reportRecords = reportRecords;
	}
	
	
	
	
	
	
	
}
