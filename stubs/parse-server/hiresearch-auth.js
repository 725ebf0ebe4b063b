// Stand-in for the research cloud's ("hiresearch") sign-in check: accepts authData that carries a non-empty id.
module.exports = {
  validateAuthData(authData) {
    if (authData && typeof authData.id === 'string' && authData.id.length > 0) {
      return Promise.resolve();
    }
    return Promise.reject(new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'hiresearch auth is invalid for this user.'));
  },

  validateAppId() {
    return Promise.resolve();
  },
};
