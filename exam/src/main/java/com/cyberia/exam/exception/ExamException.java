package com.cyberia.exam.exception;

import java.text.MessageFormat;

/**
 * 系统的业务报错异常
 */
public class ExamException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	// 异常的错误代码
	private Integer code;
	// 异常的错误页面视图
	private String errorView = "error/page_error_common";

	/**
	 * Null when the exception was built from a plain message without a code.
	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * "error/page_error_common" unless a view was passed when the exception was created.
	 */
	public String getErrorView() {
		return errorView;
	}

	/**
	 * Constructors are private, so instances come only from the getException factory methods.
	 */
	private ExamException(String errMessage) {
		super(errMessage);
	}

	private ExamException(String errMessage, Integer code) {
		// The code is kept as passed, even when its message fell back to the unknown-error text.
		super(errMessage);
		this.code = code;
	}

	/**
	 * A call with a code and a single String resolves to getException(Integer, String) rather than
	 * the varargs form. That String therefore becomes the view, not a template argument.
	 */
	private ExamException(String errMessage, Integer code, String errorView) {
		super(errMessage);
		this.code = code;
		this.errorView = errorView;
	}

	private ExamException(Exception innerException, String errMessage) {
		super(errMessage, innerException);
	}

	private ExamException(Exception innerException, String errMessage, String errorView) {
		super(errMessage, innerException);
		this.errorView = errorView;
	}

	private ExamException(Exception innerException, String errMessage, Integer code) {
		super(errMessage, innerException);
		this.code = code;
	}

	/**
	 * 获取业务异常
	 * 
	 * @param code 异常码
	 * @return 异常
	 */
	public static ExamException getException(Integer code) {
		// 业务异常的错误信息
		String errMessage = ExamExCode.code2ErrorMessage(code);

		// 得到一个需要处理的业务异常
		return new ExamException(errMessage, code);
	}

	/**
	 * 获取业务异常
	 * 
	 * @param code      异常码
	 * @param errorView 异常的错误页面视图
	 * @return 异常
	 */
	public static ExamException getException(Integer code, String errorView) {
		// 业务异常的错误信息
		String errMessage = ExamExCode.code2ErrorMessage(code);

		// 得到一个需要处理的业务异常
		return new ExamException(errMessage, code, errorView);
	}

	/**
	 * 获取业务异常
	 * 
	 * @param code       异常码
	 * @param lstPattern 错误信息模板参数
	 * @return 异常
	 */
	public static ExamException getException(Integer code, Object... lstPattern) {
		// 业务异常的错误信息模板
		String errMessageTemp = ExamExCode.code2ErrorMessage(code);

		// 业务异常的错误信息
		String errMessage = MessageFormat.format(errMessageTemp, lstPattern);

		// 生成一个需要处理的业务异常
		return new ExamException(errMessage, code);
	}

	/**
	 * 获取业务异常
	 * 
	 * @param innerException 异常的原始来源异常
	 * @param code           异常码
	 * @return 异常
	 */
	public static ExamException getException(Exception innerException, Integer code) {
		// 业务异常的错误信息
		String errMessage = ExamExCode.code2ErrorMessage(code);
		// 生成一个需要处理的业务异常
		return new ExamException(innerException, errMessage, code);
	}

	/**
	 * 获取业务异常
	 * 
	 * @param innerException 引起异常的原始异常
	 * @param errMessage     简单的错误信息
	 * @return 异常
	 */
	public static ExamException getException(Exception innerException, String errMessage) {
		// The message is used as given, with no bundle lookup, and the code stays null.
		return new ExamException(innerException, errMessage);
	}

	/**
	 * 获取业务异常
	 * 
	 * @param innerException 异常的原始来源异常
	 * @param code           异常码
	 * @param arguments      错误信息模板参数
	 * @return 异常
	 */
	public static ExamException getException(Exception innerException, Integer code, Object... arguments) {
		// 业务异常的错误信息模板
		String errMessageTemp = ExamExCode.code2ErrorMessage(code);

		// 业务异常的错误信息
		String errMessage = MessageFormat.format(errMessageTemp, arguments);

		// 生成一个需要处理的业务异常
		return new ExamException(innerException, errMessage, code);
	}
}
