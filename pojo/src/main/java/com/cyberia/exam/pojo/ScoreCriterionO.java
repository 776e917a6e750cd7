package com.cyberia.exam.pojo;

/**
 * A score criterion of an exam package; the import copies it into ScoreCriterion.
 */
public class ScoreCriterionO extends BasePojo{

	private static final long serialVersionUID = 1L;

	protected String name;		//名称

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
